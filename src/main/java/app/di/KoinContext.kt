package app.di

import org.koin.core.KoinApplication

/**
 * The app's own Koin container (started by MainApplication, never the global one), from which the
 * Koin holders (LoggerKoinComponent, Tracker.instance, the injectors) resolve.
 */
object KoinContext {
    lateinit var koinApplication: KoinApplication
}
