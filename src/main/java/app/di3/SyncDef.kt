package app.di3

import app.audio.WebViewManager
import app.recorder.HtmlFormatter
import app.util2.Logger
import app.network.UrlSource
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object SyncDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Builds a WebViewManager from three unqualified scope lookups: Logger, then
        // HtmlFormatter, then UrlSource. Params are ignored.
        return WebViewManager(
            logger=scope.get<Logger>(clazz=Logger::class, qualifier=null, parameters=null),
            htmlFormatter=scope.get<HtmlFormatter>(clazz=HtmlFormatter::class, qualifier=null, parameters=null),
            urlSource=scope.get<UrlSource>(clazz=UrlSource::class, qualifier=null, parameters=null)
        )
    }
}
