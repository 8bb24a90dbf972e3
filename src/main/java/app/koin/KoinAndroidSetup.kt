package app.koin

import android.app.Application
import android.content.Context
import org.koin.android.logger.AndroidLogger
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.Level
import org.koin.dsl.binds
import org.koin.dsl.module

@OptIn(KoinInternalApi::class)
object KoinAndroidSetup {
    /**
     * Declare Android Context as single definition
     * @param androidContext - Android Context
     */
    fun KoinApplication.declareAndroidContext(androidContext: Context): KoinApplication {
        if (koin.logger.isAt(Level.INFO)) koin.logger.info("[init] declare Android Context")
        // An Application context is registered under both Context and Application; any other
        // context only under Context.
        if (androidContext is Application) {
            koin.loadModules(listOf(module(false) {
                // also register the same definition under the Application type
                single<Context> { androidContext } binds arrayOf(Application::class)
            }), true)
        }
        else {
            // Singleton definition whose factory ignores its arguments and always returns the
            // androidContext passed in.
            koin.loadModules(listOf(module(false) {
                single<Context> { androidContext }
            }), true)
        }
        // Returns the receiver so setup calls can be chained.
        return this
    }

    /**
     * Setup Android Logger at specified level
     * @param level - Level (default Info)
     * @return the same application instance
     */
    fun KoinApplication.setLogger(level: Level = Level.INFO): KoinApplication {
        // Overwrites the logger set earlier, including the one checked at the start of
        // declareAndroidContext.
        koin.setupLogger(AndroidLogger(level))
        return this
    }
}
