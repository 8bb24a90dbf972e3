package app.courses.sync

import app.di.KoinContext
import app.schedulers.SchedulerProvider
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The platform's SchedulerProvider, from the platform container, resolved on first read. */
class SchedulersComponent : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val schedulers: SchedulerProvider by inject()
}
