/*
 * Handles the result of a Vimeo config lookup and sends it to VimeoVideoLoader.emitVimeoResult.
 * When the lookup fails and a video id is known, it looks the video up again once at the
 * normalized URL. The result of that second lookup is forwarded whether it succeeds or fails.
 */
package app.quiz2

import app.vimeo.VimeoExtractor
import app.vimeo.VimeoConfig
import io.reactivex.rxjava3.core.ObservableEmitter
import unit.UnitContent

class VimeoLookupCallback(
    private val videoId: String?,
    private val vimeoLoader: VimeoVideoLoader,
    private val tag: String,
    private val emitter: ObservableEmitter<UnitContent>
) : (VimeoConfig?, Throwable?) -> Unit {

    override fun invoke(config: VimeoConfig?, error: Throwable?) {
        // A failed lookup is retried once with the normalized video URL.
        if (error != null && videoId != null) {
            val url = vimeoLoader.normalizeVideoUrl(videoId)
            VimeoExtractor.fetchVideoWithUrl(url, tag) { retryConfig, retryError ->
                VimeoVideoLoader.emitVimeoResult(vimeoLoader, retryConfig, retryError, emitter)
            }
        } else {
            // A failure with no video id goes straight to emitVimeoResult, which emits an empty
            // UnitContent.
            VimeoVideoLoader.emitVimeoResult(vimeoLoader, config, error, emitter)
        }
    }
}
