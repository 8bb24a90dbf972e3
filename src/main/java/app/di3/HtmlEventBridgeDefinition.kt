/*
 * Creates an HtmlEventBridge whose two constructor arguments are both resolved from the Koin scope
 * by their parameter types.
 */
package app.di3

import app.html.HtmlEventBridge
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object HtmlEventBridgeDefinition : Lambda<HtmlEventBridge>(2), Function2<Scope, DefinitionParameters, HtmlEventBridge> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): HtmlEventBridge {
        val scope = p1
        // The two lookups run in order. If either type has no binding, the lookup throws and no
        // bridge is built.
        return HtmlEventBridge(
            scope.get(),
            scope.get()
        )
    }
}
