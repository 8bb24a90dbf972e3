/*
 * Builds a DiscussionRepliesViewModel from one dependency resolved from the Koin scope and the
 * repository of the AppComponent in AppModule.component.
 */
package app.di3

import component.AppComponent
import app.discussion.DiscussionRepliesViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object DiscussionRepliesViewModelDefinition : Lambda<DiscussionRepliesViewModel>(2), Function2<Scope, DefinitionParameters, DiscussionRepliesViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): DiscussionRepliesViewModel {
        val scope = p1
        // The scope lookup runs before the cast, so a missing binding fails first. The cast fails
        // if the component is null or not an AppComponent.
        return DiscussionRepliesViewModel(
            scope.get(),
            (AppModule.component as AppComponent).repository()
        )
    }
}
