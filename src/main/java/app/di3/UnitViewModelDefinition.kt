/*
 * Creates a new UnitViewModel with no arguments on each invoke, and uses neither the Koin scope
 * nor the definition parameters.
 */
package app.di3

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope
import unit.pdf.UnitViewModel

internal object UnitViewModelDefinition : Lambda<UnitViewModel>(2), Function2<Scope, DefinitionParameters, UnitViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): UnitViewModel {
        return UnitViewModel()
    }
}
