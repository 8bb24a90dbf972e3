package app.platform2

import app.di.KoinContext
import app.util2.FileManager
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Resolves the platform's FileManager from the platform container, once, on first read. */
class FileUtilInjector : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val lazyValue: Lazy<FileManager> = inject()
}
