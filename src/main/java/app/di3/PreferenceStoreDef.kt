package app.di3

import app.html.PreferenceStore
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object PreferenceStoreDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Builds a PreferenceStore from hp.d_2.d applied to this scope.
        return PreferenceStore(hp.d_2.d(scope))
    }
}
