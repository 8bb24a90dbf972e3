/*
 * Builds an HtmlRenderer from the coroutine scope that DiHelper derives from the Koin scope and
 * from the SchedulerProvider bound in that scope.
 */
package app.di3

import app.html.HtmlRenderer
import app.injection.DiHelper
import app.scheduler.SchedulerProvider
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object HtmlRendererDefinition : Lambda<HtmlRenderer>(2), Function2<Scope, DefinitionParameters, HtmlRenderer> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): HtmlRenderer {
        val scope = p1
        // The coroutine scope comes from DiHelper rather than from a scope.get lookup, so no
        // binding for it is resolved here.
        return HtmlRenderer(
            DiHelper.coroutineScope(scope),
            scope.get<SchedulerProvider>()
        )
    }
}
