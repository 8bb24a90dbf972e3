/*
 * Builds a new DocumentOpener on each call from the UrlSource and DownloadInfo registered in the
 * Koin scope, and never reads params.
 */
package app.di3

import app.network.UrlSource
import app.download.DownloadInfo
import documents.DocumentOpener
import org.koin.core.scope.Scope
import definition.DefinitionParameters

object ApiClientDef : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // Both lookups use the class alone, with no qualifier and no parameters.
        return DocumentOpener(
            urlSource = scope.get<UrlSource>(clazz=UrlSource::class, qualifier=null, parameters=null),
            downloadInfo = scope.get<DownloadInfo>(clazz=DownloadInfo::class, qualifier=null, parameters=null)
        )
    }
}
