/*
 * Returns a new SimpleFactory with no arguments on each call. The scope and params go unused.
 */
package app.di3

import auth.SimpleFactory
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object SimpleFactoryDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return SimpleFactory()
    }
}
