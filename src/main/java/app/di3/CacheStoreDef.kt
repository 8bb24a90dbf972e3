package app.di3

import app.ui.ErrorMessageMapper
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object CacheStoreDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // The context argument comes from hp.d_2.d applied to this scope.
        return ErrorMessageMapper(context=hp.d_2.d(scope))
    }
}
