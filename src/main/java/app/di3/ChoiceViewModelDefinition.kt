/*
 * Creates a new ChoiceViewModel with no arguments on each invoke, and uses neither the Koin scope
 * nor the definition parameters.
 */
package app.di3

import app.question.choice.ChoiceViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChoiceViewModelDefinition : Lambda<ChoiceViewModel>(2), Function2<Scope, DefinitionParameters, ChoiceViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ChoiceViewModel {
        return ChoiceViewModel()
    }
}
