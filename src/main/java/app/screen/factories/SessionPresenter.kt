/*
 * View model that picks the first screen at construction and then reacts to session events on the
 * event bus by replacing or pushing screens. The first init block asks the session use case and
 * replaces the current fragment, with NavOptions.Reset, with either the main tabs or the login
 * screen. The second init block subscribes to sign-out, terms and client-too-old events and keeps
 * their ids so that onCleared can unregister them. Once clientTooOld is set, the presenter ignores
 * sign-out and terms events, and it handles a later client-too-old event only once.
 */
package app.screen.factories

import android.os.Handler
import android.os.Looper
import android.view.View
import com.ixnolor.android.application.R
import com.ixnolor.android.core.platform.util.EventBus
import java.util.UUID
import navigation.BaseFragmentDescriptor
import navigation.DefaultFragmentSpec
import navigation.FragmentNavigator
import app.ui2.TaskViewModel
import session.SessionUseCase
import threading.FunctionRunnable

class SessionPresenter(
    router: FragmentNavigator,
    private val eventBus: EventBus,
    useCase: SessionUseCase
) : TaskViewModel() {
    val state = State()
    /**
     * Set when a terms screen is scheduled and cleared by ResetFlagCallback, so the presenter
     * drops terms events while that screen is pending or shown.
     */
    var dismissed: Boolean = false
    var clientTooOld: Boolean = false

    init {
        if (useCase())
            router.replaceFragment(DefaultFragmentSpec(Route.MAIN_TABS, NotificationScreenFactory, R.id.dashboard_container), FragmentNavigator.NavOptions.Reset)
        else
            router.replaceFragment(BaseFragmentDescriptor(Route.LOGIN, LessonScreenFactory), FragmentNavigator.NavOptions.Reset)
    }

    /**
     * The ids of the registrations below, dropped when the presenter is cleared.
     */
    val subscriptionIds = mutableListOf<UUID>()

    /**
     * This block must stay below the subscriptionIds declaration, because property initializers
     * and init blocks run in source order.
     */
    init {
        subscriptionIds += eventBus.register("com.epignosishq.action.USER_SESSION.SIGN_OUT") {
            if (!clientTooOld)
                router.replaceFragment(BaseFragmentDescriptor(Route.LOGIN, LessonScreenFactory), FragmentNavigator.NavOptions.Reset)
        }
        subscriptionIds += eventBus.register("com.epignosishq.action.USER_SESSION.TERMS") {
            if (!dismissed && !clientTooOld) {
                dismissed = true
                val launcher = TermsLauncher(this, router)
                 // The terms screen is pushed from the main looper after a 1000 ms delay.
                 Handler(Looper.getMainLooper()).postDelayed(FunctionRunnable(launcher, 0), 1000)
            }
        }
        subscriptionIds += eventBus.register("com.epignosishq.action.CLIENT_TOO_OLD") {
            if (!clientTooOld) {
                clientTooOld = true
                router.replaceFragment(BaseFragmentDescriptor(Route.CLIENT_TOO_OLD, ClientTooOldScreen), FragmentNavigator.NavOptions.Reset)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        subscriptionIds.forEach(eventBus::unregister)
    }

    data class State(
        var fullScreenView: View? = null
    )
}
