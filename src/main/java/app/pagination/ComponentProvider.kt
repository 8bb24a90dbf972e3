package app.pagination

import app.util2.Logger2
import ar.a_2
import ar.b_2

/**
 * Supplies Logger2 on demand; the lookup passes no qualifier.
 */
class ComponentProvider(
        private val component: a_2,
        qualifier: ir.a_2,
        defaultValue: Function0<*>
) : Function0<Logger2> {

    override fun invoke(): Logger2 {
        // resolves from the component's own scope when it has one, else from the root scope
        return (if (component is b_2) component.E() else component.koin.a.d).a(Logger2::class, null, null)
    }
}
