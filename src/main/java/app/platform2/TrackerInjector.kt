package app.platform2

import app.di.KoinContext
import app.util2.Tracker
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Resolves the platform's Tracker from the platform container, once, on first read. */
class TrackerInjector : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val lazyValue: Lazy<Tracker> = inject()
}
