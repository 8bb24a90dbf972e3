/*
 * Resolves a DurationFormatter from Koin on every call. The lookup uses the component's own scope
 * when it is a scoped component and the root scope otherwise, passing the qualifier and parameter
 * supplier through unchanged.
 */
package inject.factory

import app.ui.DurationFormatter
import kotlin.jvm.internal.Lambda
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ServiceProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?
) : Lambda<DurationFormatter>(0), () -> DurationFormatter {

    override fun invoke(): DurationFormatter {
        val component = this.component
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // The unchecked cast relies on the supplier returning a ParametersHolder, as
        // ParametersDefinition requires.
        @Suppress("UNCHECKED_CAST")
        return scope.get(DurationFormatter::class, qualifier, parameters as ParametersDefinition?)
    }

}
