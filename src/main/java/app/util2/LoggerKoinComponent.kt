/*
 * Gives code outside Koin a Logger2, injected lazily on first access from the shared KoinContext
 * application.
 */
package app.util2

import app.di.KoinContext
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LoggerKoinComponent : KoinComponent {
    val logger: Logger2 by inject()

    override fun getKoin(): Koin {
        return KoinContext.koinApplication.koin
    }
}
