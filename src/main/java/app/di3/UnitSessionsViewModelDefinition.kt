/*
 * Builds a UnitSessionsViewModel from one dependency resolved from the Koin scope and the session
 * store supplied by the AppComponent in AppModule.component.
 */
package app.di3

import component.AppComponent
import app.ilt.grade.UnitSessionsViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object UnitSessionsViewModelDefinition : Lambda<UnitSessionsViewModel>(2), Function2<Scope, DefinitionParameters, UnitSessionsViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): UnitSessionsViewModel {
        val scope = p1
        // sessionStore() is called on every invoke. The cast before it fails if
        // AppModule.component is null or not an AppComponent.
        return UnitSessionsViewModel(
            scope.get(),
            (AppModule.component as AppComponent).sessionStore()
        )
    }
}
