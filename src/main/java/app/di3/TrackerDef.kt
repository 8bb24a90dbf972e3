/*
 * Returns a new UnitInfoMessageViewModel built with no arguments. The scope and params are never
 * read.
 */
package app.di3

import unit.info.UnitInfoMessageViewModel
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object TrackerDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return UnitInfoMessageViewModel()
    }
}
