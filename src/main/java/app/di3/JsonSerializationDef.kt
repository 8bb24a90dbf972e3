/*
 * Returns the jsonSerialization property of Platform2.instance, read on every call. The scope and
 * params are ignored.
 */
package app.di3

import app.platform2.Platform2
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object JsonSerializationDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return Platform2.instance.jsonSerialization
    }
}
