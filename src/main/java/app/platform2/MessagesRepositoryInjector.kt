package app.platform2

import app.di.KoinContext
import app.repository.MessagesRepository
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Resolves the platform's MessagesRepository from the platform container, once, on first read. */
class MessagesRepositoryInjector : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val lazyValue: Lazy<MessagesRepository> = inject()
}
