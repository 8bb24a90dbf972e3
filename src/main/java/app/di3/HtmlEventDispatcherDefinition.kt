/*
 * Creates an HtmlEventDispatcher from five dependencies, each resolved from the Koin scope by the
 * type of the matching constructor parameter.
 */
package app.di3

import app.html.HtmlEvents.HtmlEventDispatcher
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object HtmlEventDispatcherDefinition : Lambda<HtmlEventDispatcher>(2), Function2<Scope, DefinitionParameters, HtmlEventDispatcher> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): HtmlEventDispatcher {
        val scope = p1
        // The lookups run from first to fifth, and any type that cannot be resolved aborts
        // construction.
        return HtmlEventDispatcher(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
