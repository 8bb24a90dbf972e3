package app.pagination

import app.util2.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

/**
 * Supplies Logger2 on demand; the lookup passes no qualifier.
 */
class ComponentProvider(
        private val component: KoinComponent,
        qualifier: Qualifier?,
        defaultValue: Function0<*>
) : Function0<Logger2> {

    override fun invoke(): Logger2 {
        // resolves from the component's own scope when it has one, else from the root scope
        return if (component is KoinScopeComponent) component.scope.get(Logger2::class, null, null) else component.getKoin().get(Logger2::class, null, null)
    }
}
