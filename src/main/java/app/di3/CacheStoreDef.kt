package app.di3

import org.koin.android.ext.koin.androidContext
import app.ui.ErrorMessageMapper
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object CacheStoreDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // The context argument comes from the app context.
        return ErrorMessageMapper(context=scope.androidContext())
    }
}
