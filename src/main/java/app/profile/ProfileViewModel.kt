package app.profile

import app.auth2.UserService
import app.network2.NetworkParameters
import app.rx2.SharedStream
import app.ui.BottomSheet
import app.ui2.TaskViewModel
import app.util.optional.Nullable
import io.reactivex.rxjava3.core.Observable
import navigation.FragmentNavigator
import profile.Profile

/**
 * The profile tab: the signed-in user's profile (kept offline, refreshed on a pull), the domain it
 * came from and the app's version, and the settings' actions (admin statistics, web portal, clear
 * offline data, sign out).
 */
class ProfileViewModel(
    val router: FragmentNavigator,
    private val network: NetworkParameters,
    val useCase: UserService
) : TaskViewModel() {

    /** What the screen keeps across view recreation: counts or percentages, and the open sheet. */
    class UiState(var showAbsoluteValues: Boolean = false, var sheetState: BottomSheet.BottomSheetState? = null)

    /** The domain the user is signed in to, as shown, and the app's version. */
    class AppInfo(val host: String, val appVersion: String)

    val uiState = UiState()

    val appInfo: AppInfo
        get() = AppInfo(network.getLanguage() ?: "", useCase.getAppVersion())

    /** The domain's web address, where the web portal is. */
    val portalUrl: String?
        get() = network.getRefreshToken()

    /** The profile as stored (loaded from the server when nothing is stored yet). */
    fun loadProfile(): Observable<Nullable<Profile>> = useCase.getEnrollments(false)

    /** The profile fresh from the server. */
    fun refreshProfile(): Observable<Nullable<Profile>> = useCase.getEnrollments(true)

    data class Output(
        val profile: SharedStream<Nullable<Profile>>,
        val host: String,
        val appVersion: String,
        val adminView: Observable<Unit>,
        val signOut: Observable<Unit>,
        val refreshState: SharedStream<Boolean>,
        val webPortal: SharedStream<Unit>,
        val clearDatabase: Observable<Unit>
    )
}
