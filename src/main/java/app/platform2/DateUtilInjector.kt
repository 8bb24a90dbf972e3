package app.platform2

import app.di.KoinContext
import app.ui.DurationFormatter
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Resolves the platform's DurationFormatter from the platform container, once, on first read. */
class DateUtilInjector : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val lazyValue: Lazy<DurationFormatter> = inject()
}
