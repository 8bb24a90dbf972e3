/*
 * Builds a CertificateViewModel whose five collaborators all come from the Koin scope by class
 * alone, the Application instance included.
 */
package app.di3

import app.ui.WebViewUtil
import app.util2.Logger
import app.recorder.HtmlFormatter
import app.schedulers.SchedulerProvider
import android.app.Application
import certificate.CertificateViewModel
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object CertificateViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // The Application is resolved through scope.get like any other binding rather than through
        // androidContext, so it has to be registered under the Application class.
        return CertificateViewModel(
            logger=scope.get<Logger>(clazz=Logger::class, qualifier=null, parameters=null),
            schedulers=scope.get<SchedulerProvider>(clazz=SchedulerProvider::class, qualifier=null, parameters=null),
            webViewUtil=scope.get<WebViewUtil>(clazz=WebViewUtil::class, qualifier=null, parameters=null),
            htmlFormatter=scope.get<HtmlFormatter>(clazz=HtmlFormatter::class, qualifier=null, parameters=null),
            app=scope.get<Application>(clazz=Application::class, qualifier=null, parameters=null)
        )
    }
}
