/*
 * Creates a WebViewHtmlBuilder on each call. scope.androidContext() needs Koin to have been given
 * an Android context at startup.
 */
package app.di3

import org.koin.android.ext.koin.androidContext
import app.html.WebViewHtmlBuilder
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object LocalStoreDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Builds a WebViewHtmlBuilder from the app context.
        return WebViewHtmlBuilder(scope.androidContext())
    }
}
