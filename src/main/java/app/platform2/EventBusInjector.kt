package app.platform2

import app.di.KoinContext
import com.ixnolor.android.core.platform.util.EventBus
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Resolves the platform's EventBus from the platform container, once, on first read. */
class EventBusInjector : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val lazyValue: Lazy<EventBus> = inject()
}
