package app.platform2

import app.di.KoinContext
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Resolves the platform's ProgressRepository from the platform container, once, on first read. */
class ProgressRepositoryInjector : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val lazyValue: Lazy<ProgressRepository> = inject()
}
