package app.di3

import app.platform2.Platform2
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object ConfigDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Returns Platform2.instance.eventBus as is and never consults the scope.
        return Platform2.instance.eventBus
    }
}
