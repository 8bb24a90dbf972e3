/*
 * Builds a ReplyViewModel from one dependency resolved from the Koin scope and the repository of
 * the AppComponent in AppModule.component.
 */
package app.di3

import component.AppComponent
import app.reply.ReplyViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReplyViewModelDefinition : Lambda<ReplyViewModel>(2), Function2<Scope, DefinitionParameters, ReplyViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ReplyViewModel {
        val scope = p1
        // The cast fails when the component is null or of another type, so AppModule.component
        // must be assigned before this definition runs.
        return ReplyViewModel(
            scope.get(),
            (AppModule.component as AppComponent).repository()
        )
    }
}
