package app.platform2

import app.di.KoinContext
import app.schedulers.SchedulerProvider
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Resolves the platform's SchedulerProvider from the platform container, once, on first read. */
class SchedulersInjector : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val lazyValue: Lazy<SchedulerProvider> = inject()
}
