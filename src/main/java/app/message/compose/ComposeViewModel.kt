/*
 * Holds the compose screen's navigator, repository and one mutable State object that the compose
 * helpers read and change in place.
 */
package app.message.compose

import app.auth2.ActivityRepository
import app.messages.model.Draft
import app.ui2.TaskViewModel
import navigation.FragmentNavigator

internal class ComposeViewModel(
    val router: FragmentNavigator,
    val useCase: ActivityRepository
) : TaskViewModel() {
    val state = State()

    /**
     * Defaults to an empty draft with a blank subject and body and an empty recipient list.
     */
    internal data class State(
        var messageDraft: Draft = Draft(
            subject = "",
            message = "",
            null,
            recipients = mutableListOf()
        ),
        var isBackButtonEnabled: Boolean = true
    )
}
