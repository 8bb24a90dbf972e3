package app.results

/** The keys screens hand their results back under (FragmentNavigator.setResult / observeResult). */
object ResultKey {
    /** The recipient picked on the discussion audience picker (recipients.BriviLixFragment). */
    const val SELECTED_RECIPIENT = "SELECTED_RECIPIENT"
}
