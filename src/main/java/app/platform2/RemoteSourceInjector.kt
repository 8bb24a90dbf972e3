package app.platform2

import app.di.KoinContext
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Resolves the platform's RemoteSourceFactory from the platform container, once, on first read. */
class RemoteSourceInjector : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val lazyValue: Lazy<RemoteSourceFactory> = inject()
}
