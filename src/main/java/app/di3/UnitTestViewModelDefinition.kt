/*
 * Builds a UnitTestViewModel from three dependencies resolved from the Koin scope and the session
 * store of the AppComponent in AppModule.component.
 */
package app.di3

import component.AppComponent
import app.unittest.UnitTestViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object UnitTestViewModelDefinition : Lambda<UnitTestViewModel>(2), Function2<Scope, DefinitionParameters, UnitTestViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): UnitTestViewModel {
        val scope = p1
        // The three untyped lookups take their types from the constructor's first three
        // parameters. The component cast fails if it is null or of another type.
        return UnitTestViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            (AppModule.component as AppComponent).sessionStore()
        )
    }
}
