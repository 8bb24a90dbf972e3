/*
 * Builds a UnitResultReporter.Factory from the scope's Logger and the web server read from
 * AppModule.component. The web server is read after the Logger lookup.
 */
package app.di3

import app.html.UnitResultReporter
import app.util2.Logger
import org.koin.core.scope.Scope
import definition.DefinitionParameters
import component.AppComponent

object SessionManagerDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return UnitResultReporter.Factory(
            logger=scope.get<Logger>(clazz=Logger::class, qualifier=null, parameters=null),
            webServer=(AppModule.component as AppComponent).getWebServer()
        )
    }
}
