package app.platform2

import app.di.KoinContext
import app.login.LoginRepository
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Resolves the platform's LoginRepository from the platform container, once, on first read. */
class LoginRepositoryInjector : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val lazyValue: Lazy<LoginRepository> = inject()
}
