/*
 * Holds the mutable SSO state and sends SSO errors to the navigator as error events tagged with
 * this class's name.
 */
package sso

import app.ui2.TaskViewModel
import app.error.ErrorMessage
import navigation.FragmentNavigator

class SsoViewModel(val router: FragmentNavigator) : TaskViewModel() {

    data class State(
        var ssoIntegrationUrl: String? = null
    )

    companion object {
        val TAG = SsoViewModel::class.toString()
    }

    val state = State()

    fun emitError(error: SsoError) {
        router.postEvent(TAG, ErrorMessage.ErrorEvent(error = error))
        // Flushes right after posting, as the token path in SsoWebViewClient also does.
        router.flushEvents()
    }
}
