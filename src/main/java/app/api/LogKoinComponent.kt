/*
 * Private Koin component that resolves a Logger2 from KoinContext's application only when logger
 * is first read.
 */
package app.api

import app.di.KoinContext
import app.util2.Logger2
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

private class LogKoinComponent : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    private val logger: Logger2 by lazy { get() }
}
