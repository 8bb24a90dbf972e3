/*
 * Exposes CoreService, injected lazily on first access from the shared KoinContext application
 * rather than the global Koin.
 */
package app.util2

import app.core.CoreService
import app.di.KoinContext
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ServiceKoinComponent : KoinComponent {
    val service: CoreService by inject()

    override fun getKoin(): Koin {
        return KoinContext.koinApplication.koin
    }
}
