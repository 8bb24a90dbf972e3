package app.platform2

import app.di.KoinContext
import android.content.ContentResolver
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Resolves the platform's ContentResolver from the platform container, once, on first read. */
class ContentResolverInjector : KoinComponent {
    override fun getKoin(): Koin = KoinContext.koinApplication.koin

    val lazyValue: Lazy<ContentResolver> = inject()
}
