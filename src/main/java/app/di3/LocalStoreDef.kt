package app.di3

import app.html.WebViewHtmlBuilder
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object LocalStoreDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Builds a WebViewHtmlBuilder from hp.d_2.d applied to this scope.
        return WebViewHtmlBuilder(hp.d_2.d(scope))
    }
}
