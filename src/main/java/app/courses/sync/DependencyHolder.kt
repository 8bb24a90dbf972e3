/*
 * Resolves a SchedulerProvider lazily through Koin, taking the Koin instance from Platform2
 * instead of the global context.
 */
package app.courses.sync

import app.platform2.Platform2
import app.scheduler.SchedulerProvider
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DependencyHolder : KoinComponent {

    override fun getKoin(): Koin = Platform2.get().koin

    val dependency: SchedulerProvider by inject()
}
