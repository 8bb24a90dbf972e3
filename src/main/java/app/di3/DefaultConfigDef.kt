package app.di3

import app.platform2.Platform2
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object DefaultConfigDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Returns Platform2.instance.fileUtil as is; both scope and params are ignored.
        return Platform2.instance.fileUtil
    }
}
