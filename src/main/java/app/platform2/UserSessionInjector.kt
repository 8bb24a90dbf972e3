package app.platform2

import app.di.KoinContext
import unit.UnitController
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Resolves the platform's UnitController from the platform container, once, on first read. */
class UserSessionInjector : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val lazyValue: Lazy<UnitController> = inject()
}
