/*
 * Creates an HtmlDispatcherProvider bound to the coroutine scope that DiHelper derives from the
 * resolving Koin scope.
 */
package app.di3

import app.html.HtmlDispatcherProvider
import app.injection.DiHelper
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object HtmlDispatcherProviderDefinition : Lambda<HtmlDispatcherProvider>(2), Function2<Scope, DefinitionParameters, HtmlDispatcherProvider> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): HtmlDispatcherProvider {
        val scope = p1
        // DiHelper receives the Koin scope itself rather than a resolved value. It is called again
        // on each invoke, and its result goes straight to the provider.
        return HtmlDispatcherProvider(DiHelper.coroutineScope(scope))
    }
}
