/*
 * Creates a PlayerViewModel with one dependency resolved from the Koin scope. The definition
 * parameters are ignored.
 */
package app.di3

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import definition.DefinitionParameters
import org.koin.core.scope.Scope
import playback.ui.PlayerViewModel

internal object PlayerViewModelDefinition : Lambda<PlayerViewModel>(2), Function2<Scope, DefinitionParameters, PlayerViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): PlayerViewModel {
        val scope = p1
        // The type that is looked up is inferred from the constructor parameter.
        return PlayerViewModel(scope.get())
    }
}
