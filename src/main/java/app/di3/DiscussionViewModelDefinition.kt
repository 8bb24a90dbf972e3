/*
 * Builds a DiscussionViewModel from three dependencies resolved from the Koin scope and the
 * repository of the AppComponent in AppModule.component.
 */
package app.di3

import component.AppComponent
import app.discussion.ui.DiscussionViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object DiscussionViewModelDefinition : Lambda<DiscussionViewModel>(2), Function2<Scope, DefinitionParameters, DiscussionViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): DiscussionViewModel {
        val scope = p1
        // The three untyped lookups take their types from the constructor's first three
        // parameters. The cast fails if AppModule.component is null or another type.
        return DiscussionViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            (AppModule.component as AppComponent).repository()
        )
    }
}
