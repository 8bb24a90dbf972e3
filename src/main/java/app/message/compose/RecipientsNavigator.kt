package app.message.compose

import app.screen.factories.MessageDraftFactory
import app.screen.factories.Route
import navigation.BaseFragmentDescriptor

/**
 * Opens the recipient selection screen, passing a factory built from the view model's current
 * draft object.
 */
internal class RecipientsNavigator(private val viewModel: ComposeViewModel) : Function1<Unit, Unit> {
    override fun invoke(ignore: Unit) {
        viewModel.router.navigateTo(BaseFragmentDescriptor(Route.MESSAGE_RECIPIENTS, MessageDraftFactory(viewModel.state.messageDraft)))
    }
}
