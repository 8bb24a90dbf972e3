/*
 * Builds a new AuthStore on each call around the KeyValueStore that the scope resolves, and never
 * reads params.
 */
package app.di3

import auth.AuthStore
import storage.KeyValueStore
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object AuthFactoryDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return AuthStore(keyValueStore=scope.get<KeyValueStore>(clazz=KeyValueStore::class, qualifier=null, parameters=null))
    }
}
