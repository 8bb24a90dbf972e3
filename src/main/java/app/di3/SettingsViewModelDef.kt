/*
 * Builds a UnitContainerViewModel whose useCase is the web server from AppModule.component.
 * Nothing is resolved from the scope.
 */
package app.di3

import unit2.UnitContainerViewModel
import org.koin.core.scope.Scope
import definition.DefinitionParameters
import component.AppComponent

object SettingsViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return UnitContainerViewModel(
            useCase=(AppModule.component as AppComponent).getWebServer()
        )
    }
}
