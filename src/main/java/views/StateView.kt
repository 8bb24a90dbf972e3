package views

/**
 * A view a list screen shows in place of its content (nothing found, or an error with a retry
 * button), faded in and out by the screen's refresh controller.
 */
interface StateView {
    fun setButtonTitle(title: String)
    fun setButtonAction(action: () -> Unit)
    fun setAlpha(alpha: Float)
}
