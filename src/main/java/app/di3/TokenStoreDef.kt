package app.di3

import app.html.ProgressBarColorizer
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object TokenStoreDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Builds a ProgressBarColorizer from hp.d_2.d applied to this scope.
        return ProgressBarColorizer(hp.d_2.d(scope))
    }
}
