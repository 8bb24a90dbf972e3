package app.login

import app.auth2.AuthService
import app.auth2.LoginError
import app.auth2.LoginResult
import app.download.DownloadInfo
import app.error.ErrorMessage
import app.mapping.ResultHandler
import app.mapping.StepDispatcher
import app.screen.factories.NotificationScreenFactory
import app.screen.factories.Route
import app.training.stats.Named
import app.training.stats.ReportSection
import app.ui2.TaskViewModel
import app.util2.Tracker
import com.ixnolor.android.application.R
import navigation.DefaultFragmentSpec
import navigation.FragmentNavigator

/**
 * Holds the login form state and two tasks: SSO domain lookup and credential login.
 */
class LoginViewModel(
    crashLog: Tracker,
    config: DownloadInfo,
    router: FragmentNavigator,
    useCase: AuthService,
) : TaskViewModel() {
    var domainInfo: ReportSection? = null
    var ssoResult: ErrorMessage? = null
    val config: DownloadInfo
    val initialMode: LoginMode
    val router: FragmentNavigator
    val state: LoginState
    val useCase: AuthService
    val loginAction: Task<LoginInfo, LoginResult>
    val domainLookup: Task<String, LoginResult>
    var domainPending: Boolean
    var mode: LoginMode

    init {
        this.config = config
        this.router = router
        this.useCase = useCase
        // Called with an empty id here, with its result unused; BranchSelectedUpdate calls it
        // again with the chosen branch's id.
        this.useCase.requestPasswordReset("")
        crashLog.trackError("SCREEN: Login")
        // Starts pending so ResolveDomain can fall back to the stored domain for empty input.
        domainPending = true
        // A completed config starts in credentials mode; otherwise login starts in SSO mode.
        initialMode = if (config.isCompleted) LoginMode.CredentialsMode else LoginMode.SsoMode
        mode = initialMode
        state = LoginState()
        domainLookup = createTask {
            useCase!!.loginWithSso(it)
                    .map(StepDispatcher.STEP_8)
        }
        // Only username and password from LoginInfo are sent; domain and branch are not passed.
        loginAction = createTask {
            useCase!!.login(it.username, it.password).map(ResultHandler.ERROR_WRAPPER)
        }
    }

    fun handleLoginResult(result: LoginResult) {
        // Failure clears the session; cancellation replaces the screen with the main tabs; every
        // other result takes no action here.
        if (result is LoginResult.LoginFailure) useCase.clearSession() else {
            if (result === LoginResult.LoginCancelled) router.replaceFragment(
                DefaultFragmentSpec(Route.MAIN_TABS, NotificationScreenFactory, R.id.dashboard_container),
                FragmentNavigator.NavOptions.DefaultNavOptions
            ) else {
                if (result is LoginResult.BranchSet) {
                } else if (result is LoginResult.DomainSet) {
                } else {
                    if (result === LoginResult.LoginSuccess) {
                    }
                }
            }
        }
    }

    sealed class LoginMode {
        object CredentialsMode : LoginMode()

        object SsoMode : LoginMode()

        data class SsoOnlyState(val loginError: LoginError?) : LoginMode()

        data class SsoOnlyWithBranchSelectionState(val domainInfo: ReportSection?) : LoginMode()

        data class CredentialsEntryState(val domainInfo: ReportSection?) : LoginMode()
    }

    /**
     * Defaults to empty credentials, no branch and no branches, so reads before input never see
     * null.
     */
    class LoginState(
        var loginInfo: LoginInfo = LoginInfo("", null, "", ""),
        var branches: List<Named> = emptyList(),
    )

    /**
     * Fields are var because ClearLoginInfo and BranchSelectedUpdate mutate the shared instance in
     * place.
     */
    data class LoginInfo(
        var domain: String,
        var branch: Named?,
        var username: String,
        var password: String,
    )
}
