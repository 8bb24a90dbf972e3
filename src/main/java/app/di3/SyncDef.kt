/*
 * Builds a WebViewManager from three scope lookups. The HtmlFormatter is passed as htmlConstants
 * and the UrlSource as webServer.
 */
package app.di3

import app.audio.WebViewManager
import app.recorder.HtmlFormatter
import app.util2.Logger2
import app.network.UrlSource
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object SyncDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // The Logger2 lookup runs first, then HtmlFormatter, then UrlSource. params are never
        // read.
        return WebViewManager(
            log=scope.get<Logger2>(clazz=Logger2::class, qualifier=null, parameters=null),
            htmlConstants=scope.get<HtmlFormatter>(clazz=HtmlFormatter::class, qualifier=null, parameters=null),
            webServer=scope.get<UrlSource>(clazz=UrlSource::class, qualifier=null, parameters=null)
        )
    }
}
