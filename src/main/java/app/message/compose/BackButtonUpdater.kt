/*
 * Maps a disable flag onto the view model's back-button state by inverting it.
 */
package app.message.compose

internal class BackButtonUpdater(private val composeViewModel: ComposeViewModel) : Function1<Boolean, Unit> {
    override fun invoke(shouldDisable: Boolean) {
        composeViewModel.state.isBackButtonEnabled = !shouldDisable
    }
}
