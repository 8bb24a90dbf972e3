/*
 * Builds a WebViewController that needs only the scope's WebViewUtil. A new controller is made on
 * each call, and params are ignored.
 */
package app.di3

import app.question.view.WebViewController
import app.ui.WebViewUtil
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object NotificationViewModelDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return WebViewController(
            webViewUtil=scope.get<WebViewUtil>(clazz=WebViewUtil::class, qualifier=null, parameters=null)
        )
    }
}
