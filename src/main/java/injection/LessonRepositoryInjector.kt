/*
 * Resolves one LessonRepository from the DependencyContainer Koin application on the first read of
 * service and keeps it; the synchronized lazy resolves it once even under concurrent first reads.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package injection

import app.di.KoinContext
import app.util.optional.DependencyContainer
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import app.auth2.LessonRepository

class LessonRepositoryInjector : KoinComponent {

    // Resolves from the app's own Koin instance instead of the global one
    override fun getKoin(): Koin = DependencyContainer.koinApplication.koin

    val service: LessonRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceInitializer(this))

    private class ServiceInitializer(
        koin: KoinComponent
    ) : () -> LessonRepository {
        private val owner = koin
        // This final class is not a KoinScopeComponent, so the root scope serves the lookup; if it
        // throws, nothing is cached and the next read retries.
        override fun invoke(): LessonRepository =
            (if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope)
                .get(LessonRepository::class, null, null)
    }
}
