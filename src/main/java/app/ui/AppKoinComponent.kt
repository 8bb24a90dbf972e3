package app.ui

import android.app.Application
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Internal helper class that provides access to Koin-injected dependencies.
 */
internal class AppKoinComponent : KoinComponent {
    /**
     * Resolved lazily on first access, so Koin must be started before then.
     */
    val applicationLazy: Lazy<Application> = inject()
}
