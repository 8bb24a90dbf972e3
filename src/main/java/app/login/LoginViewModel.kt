/*
 * View model for the login screen. It holds the form's LoginInfo in state, tracks which form mode
 * to show, and runs two network tasks: domainLookup through loginWithSso and loginAction through
 * login. Both tasks turn errors into LoginFailure results. Most public methods build a one-shot
 * helper around this instance and call it, so those helpers read and write state, domainPending
 * and screen here. handleLoginResult ends a flow: a failure clears the session, and LoginCancelled
 * replaces the screen with the main tabs.
 */
package app.login

import app.auth2.AuthService
import app.auth2.LoginError
import app.auth2.LoginResult
import app.download.DownloadInfo
import app.error.ErrorMessage
import app.util.optional.Nullable
import io.reactivex.rxjava3.core.Observable
import app.screen.factories.NotificationScreenFactory
import app.screen.factories.Route
import app.training.stats.Named
import app.training.stats.ReportSection
import app.ui2.TaskViewModel
import app.util2.Tracker
import com.ixnolor.android.application.R
import navigation.DefaultFragmentSpec
import navigation.FragmentNavigator

class LoginViewModel(
    crashLog: Tracker,
    config: DownloadInfo,
    router: FragmentNavigator,
    useCase: AuthService,
) : TaskViewModel() {
    /**
     * SsoResultMapper reads settings.endpoint from this to find the cookies for a session id. It
     * stays null unless set from outside this class.
     */
    var domainInfo: ReportSection? = null
    var pendingSsoResult: ErrorMessage? = null
    val config: DownloadInfo
    /**
     * Mode chosen once at creation; screen starts from it.
     */
    val lastScreen: LoginMode
    val router: FragmentNavigator
    val state: LoginState
    val useCase: AuthService
    val loginAction: Task<LoginInfo, LoginResult>
    val domainLookup: Task<String, LoginResult>
    /**
     * While true, ResolveDomain lets an empty domain input fall back to the stored domain, and
     * then clears the flag. onRetry sets it back to true.
     */
    var domainPending: Boolean
    var screen: LoginMode

    init {
        this.config = config
        this.router = router
        this.useCase = useCase
        this.useCase.requestPasswordReset("")
        crashLog.trackError("SCREEN: Login")
        domainPending = true
        // config.isCompleted true starts in CredentialsMode; false starts in SsoMode.
        lastScreen = if (config.isCompleted) LoginMode.CredentialsMode else LoginMode.SsoMode
        screen = lastScreen
        state = LoginState()
        // A failed call arrives as a LoginFailure carrying its cause (ErrorToLoginResult).
        domainLookup = createTask {
            useCase.loginWithSso(it).onErrorResumeNext { error -> ErrorToLoginResult(error) }
        }
        // Only the username and password reach login; the domain and branch in LoginInfo are not
        // sent.
        loginAction = createTask {
            useCase.login(it.username, it.password).onErrorResumeNext { error -> ErrorToLoginResult(error) }
        }
    }

    /**
     * Example: stored "d1", empty input and domainPending true give "d1". An immediate second call
     * gives "", because the first call cleared the flag.
     */
    fun resolveDomain(stored: String, input: String): String = ResolveDomain(this)(stored, input)

    /**
     * Replaces state.loginInfo and returns the new instance.
     */
    fun credentialsOf(domain: String, branch: Named?, username: String, password: String): LoginInfo =
        BuildLoginInfo(this)(domain, Nullable(branch), username, password)

    /** Keeps the chosen branch and asks for its domain info (a BranchSet result). */
    fun selectBranch(branch: Named?): Observable<LoginResult> = BranchSelectedUpdate(this)(Nullable(branch))

    fun isSsoAvailable(result: LoginResult, userSubmitted: Boolean): Boolean =
        SubmitTriggerPredicate(this)(Pair(result, userSubmitted))

    fun startSso(result: LoginResult, pending: app.rx2.SharedStream<ErrorMessage>): Observable<ErrorMessage> =
        SubmitResultHandler(this, pending)(result)

    /**
     * An ErrorEvent becomes a LoginFailure with SsoError. A TokenEvent registers the token
     * together with a session key read from cookies.
     */
    fun finishSso(message: ErrorMessage): Observable<LoginResult> = SsoResultMapper(this)(message)

    /** Every login result goes to handleLoginResult, then on to the screen. */
    fun login(result: LoginResult): Observable<LoginResult> {
        // Runs the side effects at call time, then emits the same result once.
        LoginResultReference(this)(result)
        return Observable.just(result)
    }

    fun canGoBack(): Boolean = CanNavigateCheck(this)(Unit)

    fun goBack(): LoginMode = CurrentStateGetter(this)(Unit)

    /** A domain or branch result picks the next form; a change-domain tap returns to the first one. */
    fun formStateFor(event: Any): LoginMode =
        if (event is LoginResult) ResultToScreenMapper(this)(event) else CurrentStateGetter(this)(Unit)

    fun retryState(): LoginMode = ScreenStateFilter(this)(Unit)

    fun applyFormState(mode: LoginMode): Observable<LoginMode> {
        // ScreenStateSetter runs for its side effect before the mode is emitted.
        ScreenStateSetter(this)(mode)
        return Observable.just(mode)
    }

    /**
     * Only sets domainPending back to true; the current LoginInfo is returned unchanged. The next
     * resolveDomain can then fall back to the stored domain again.
     */
    fun onRetry(): LoginInfo = ResetCredentialsFlag(this)(true, state.loginInfo)

    /**
     * Keeps the domain but blanks the branch, username and password in place.
     */
    fun onDomainSubmitted(): LoginInfo = ClearLoginInfo(this)(Unit)

    /**
     * Navigation runs when this method is called, because Observable.just takes an already
     * computed value. The stream only carries Unit.
     */
    fun resetPassword(): Observable<Unit> = Observable.just(ForgotPasswordNavigator(this)(Unit))

    /**
     * A LoginFailure clears the session. LoginCancelled replaces the screen with the main tabs in
     * dashboard_container. BranchSet, DomainSet, LoginSuccess and any other result cause no action
     * here.
     */
    fun handleLoginResult(result: LoginResult) {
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

    /**
     * Form modes. The two objects are the possible starting modes, and the data classes carry the
     * error or domain info that their form needs.
     */
    sealed class LoginMode {
        object CredentialsMode : LoginMode()

        object SsoMode : LoginMode()

        data class SsoOnlyState(val loginError: LoginError?) : LoginMode()

        data class SsoOnlyWithBranchSelectionState(val domainInfo: ReportSection?) : LoginMode()

        data class CredentialsEntryState(val domainInfo: ReportSection?) : LoginMode()
    }

    /**
     * Mutable holder for the form's LoginInfo and branch list. It starts with empty strings and no
     * branch.
     */
    class LoginState(
        var loginInfo: LoginInfo = LoginInfo("", null, "", ""),
        var branches: List<Named> = emptyList(),
    )

    /**
     * Fields are var because helpers such as ClearLoginInfo edit the shared instance in place. Its
     * equals and hashCode results therefore change after such edits.
     */
    data class LoginInfo(
        var domain: String,
        var branch: Named?,
        var username: String,
        var password: String,
    )
}
