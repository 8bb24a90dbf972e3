package app.platform2

import app.di.KoinContext
import app.json.JsonProvider
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Resolves the platform's JsonProvider from the platform container, once, on first read. */
class JsonProviderInjector : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val lazyValue: Lazy<JsonProvider> = inject()
}
