/*
 * Loads video unit content as an Observable built from a UnitContentEmitter. It also holds the
 * helpers that VimeoLookupCallback uses to normalize a video URL and emit a lookup result.
 * emitVimeoResult emits exactly one UnitContent and then completes, so subscribers get a value
 * even when the lookup fails.
 */
package app.quiz2

import android.net.Uri
import app.network2.NetworkParameters
import app.util2.Logger2
import app.util2.extractGroup
import app.vimeo.VimeoConfig
import course.model.ContentType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import unit.UnitContent
import unit.UnitFetcher
import unit.UnitRepository

class VimeoVideoLoader(private val log: Logger2,
                       @JvmField
                       val networkParameters: NetworkParameters,
                       @JvmField
                       val audioUnitStreamUtil: UnitRepository) : UnitFetcher {

    override fun fetchUnit(unitType: ContentType, language: String?, audioFilePath: String?, unitId: String?, source: String?): Observable<UnitContent> {
        // Observable.create runs the emitter again for each subscriber.
        return UnitContentEmitter(
            unitType,
            source,
            language,
            this,
            audioFilePath,
            unitId
        ).let { Observable.create(it) }
    }

    // Drops the query string; an "h" query parameter is kept as an extra path segment.
    @JvmName("normalizeVideoUrl")
    internal fun normalizeVideoUrl(url: String): String {
        val lowercaseUrl = url.lowercase()
        val invalidScheme = if (!lowercaseUrl.startsWith("http")) url.extractGroup("^(\\W)*") else null
        val parseableUrl = if (invalidScheme != null) "https://${url.drop(invalidScheme.length)}" else url
        val videoHash = Uri.parse(parseableUrl).getQueryParameter("h") ?: ""
        val videoUrl = url.substringBefore("?")
        return if (videoHash.isNotEmpty()) "$videoUrl/$videoHash" else videoUrl
    }

    companion object {
        @JvmField
        val PDF_EXTENSIONS = listOf("pdf")

        fun emitVimeoResult(loader: VimeoVideoLoader, config: VimeoConfig?, error: Throwable?, emitter: ObservableEmitter<UnitContent>) {
            if (error == null && config != null) {
                val subtitles = config.textTracks
                // Takes the first quality URL in the map's iteration order and passes the text
                // tracks under the "subtitles" key.
                val unitContent = UnitContent(config.qualityUrls.values.firstOrNull(), metadata = mapOf("subtitles" to subtitles))
                emitter.onNext(unitContent)
                emitter.onComplete()
            }
            else {
                // When neither an error nor a config is given, a generic Throwable is logged. An
                // empty UnitContent is then emitted in place of an error signal.
                loader.log.logThrowable(error ?: Throwable("Error when fetching Vimeo video."))
                val unitContent = UnitContent(null)
                emitter.onNext(unitContent)
                emitter.onComplete()
            }
        }
    }
}
