package app.access.impl

import app.access.AccessStatusProvider
import app.config.ApiConfig
import app.status.StatusCache
import org.koin.core.KoinApplication
import prefs.Preferences

/**
 * The app-wide state behind AccessStatusProvider.DEFAULT_IMPL: the app's settings and container
 * (set by MainApplication at start), the rotation lock and the screens' cached states. It lives
 * as long as the process.
 */
class AccessStatusProviderImpl : AccessStatusProvider, Preferences, StatusCache {
    lateinit var config: ApiConfig

    /** The app's container (AppModules), which MainApplication started. */
    lateinit var koinApp: KoinApplication

    fun getKoinApplication(): KoinApplication = koinApp

    override var rotationEnabled: Boolean = false

    override var cachedStates: Map<String, Any>? = null

    /** Set from the signed-in user's profile (its admin permission); false when signed out. */
    var userIsAdmin: Boolean = false

    override fun currentUserIsAdmin(): Boolean = userIsAdmin
}
