package app.platform2

import app.di.KoinContext
import app.repository.UsersRepository
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Resolves the platform's UsersRepository from the platform container, once, on first read. */
class UsersRepositoryInjector : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val lazyValue: Lazy<UsersRepository> = inject()
}
