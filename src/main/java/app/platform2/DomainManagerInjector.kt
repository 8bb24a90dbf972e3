package app.platform2

import app.di.KoinContext
import app.network2.ApiSession
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Resolves the platform's ApiSession from the platform container, once, on first read. */
class DomainManagerInjector : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val lazyValue: Lazy<ApiSession> = inject()
}
