/*
 * Builds a SingleUnitViewModel from six scope lookups plus the web server taken from
 * AppModule.component. Arguments are evaluated in the written order, so the Tracker lookup runs
 * first and the component cast runs last. If any step throws, the steps after it never run.
 */
package app.di3

import app.ui.Navigator
import app.util2.Logger
import app.download.DownloadInfo
import app.schedulers.SchedulerProvider
import unit2.SingleUnitViewModel
import app.network.UrlSource
import app.util2.Tracker
import component.AppComponent
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object CatalogViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // The flow factory is looked up by the nested class Navigator.FlowFactory, which is a
        // different class key from Navigator itself.
        return SingleUnitViewModel(
            tracker=scope.get<Tracker>(clazz=Tracker::class, qualifier=null, parameters=null),
            logger=scope.get<Logger>(clazz=Logger::class, qualifier=null, parameters=null),
            downloadInfo=scope.get<DownloadInfo>(clazz=DownloadInfo::class, qualifier=null, parameters=null),
            schedulers=scope.get<SchedulerProvider>(clazz=SchedulerProvider::class, qualifier=null, parameters=null),
            urlSource=scope.get<UrlSource>(clazz=UrlSource::class, qualifier=null, parameters=null),
            flowFactory=scope.get<Navigator.FlowFactory>(clazz=Navigator.FlowFactory::class, qualifier=null, parameters=null),
            webServer=(AppModule.component as AppComponent).getWebServer()
        )
    }
}
