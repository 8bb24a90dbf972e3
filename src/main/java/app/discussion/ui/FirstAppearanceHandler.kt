package app.discussion.ui

class FirstAppearanceHandler(val fragment: DiscussionSingleFragment) : (Unit) -> Boolean {

    override fun invoke(it: Unit): Boolean {
        with(fragment) {
            val firstAppearance = viewModel.state.isFirstAppearance
            // Cleared before updateSort, so only the first call passes true and later calls pass
            // false.
            if (firstAppearance) viewModel.state.isFirstAppearance = false
            return updateSort(firstAppearance, true, viewModel.state.refreshParams.sort)
        }
    }

}
