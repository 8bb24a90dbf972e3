/*
 * Builds a WebPageViewModel from the dispatchers that DiHelper derives from the Koin scope and
 * from one further dependency resolved by type.
 */
package app.di3

import app.injection.DiHelper
import app.webpage.WebPageViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object WebPageViewModelDefinition : Lambda<WebPageViewModel>(2), Function2<Scope, DefinitionParameters, WebPageViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): WebPageViewModel {
        val scope = p1
        // The dispatchers are computed before the scope lookup, which matches the constructor's
        // positional order.
        return WebPageViewModel(
            DiHelper.dispatchers(scope),
            scope.get()
        )
    }
}
