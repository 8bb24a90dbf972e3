/*
 * Builds a CoroutineHtmlLoader from an ImageLoader and a Logger2, both resolved from the Koin
 * scope.
 */
package app.di3

import app.html.CoroutineHtmlLoader
import app.ui.ImageLoader
import app.util2.Logger2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object HtmlLoaderDefinition : Lambda<CoroutineHtmlLoader>(2), Function2<Scope, DefinitionParameters, CoroutineHtmlLoader> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): CoroutineHtmlLoader {
        val scope = p1
        // The explicit type arguments fix which bindings are fetched. Swapping the two lines would
        // only compile if the constructor's parameter types changed to match.
        return CoroutineHtmlLoader(
            scope.get<ImageLoader>(),
            scope.get<Logger2>()
        )
    }
}
