package app.platform2

import app.di.KoinContext
import app.util2.Logger2
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Resolves the platform's Logger2 from the platform container, once, on first read. */
class LogInjector : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val lazyValue: Lazy<Logger2> = inject()
}
