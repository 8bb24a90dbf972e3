package app.rx2

import app.download.DownloadInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The build's settings, for code that is no Koin component itself. */
class KoinComponentImpl : KoinComponent {
    val deviceInfo: Lazy<DownloadInfo> = inject()
}
