package app.platform2

import app.di.KoinContext
import app.download2.UnitContentDownloader
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Resolves the platform's UnitContentDownloader from the platform container, once, on first read. */
class UnitContentDownloaderInjector : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val lazyValue: Lazy<UnitContentDownloader> = inject()
}
