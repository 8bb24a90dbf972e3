/*
 * Gets one UploadService from the DependencyContainer Koin application when service is first read
 * and keeps it; the synchronized lazy resolves it once even under concurrent first reads.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package injection

import app.di.KoinContext
import app.util.optional.DependencyContainer
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import app.auth2.UploadService

class UploadServiceInjector : KoinComponent {

    // Resolves from the app's own Koin instance instead of the global one
    override fun getKoin(): Koin = DependencyContainer.koinApplication.koin

    val service: UploadService by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceInitializer(this))

    private class ServiceInitializer(
        koin: KoinComponent
    ) : () -> UploadService {
        private val owner = koin
        // As a final class that is no KoinScopeComponent, it always asks the root scope; a
        // throwing lookup is not cached, so the next read retries.
        override fun invoke(): UploadService =
            (if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope)
                .get(UploadService::class, null, null)
    }
}
