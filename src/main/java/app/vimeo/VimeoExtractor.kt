package app.vimeo

import android.net.Uri

/**
 * Looks up a video's player config from its address and hands it, or the error, to the listener
 * (on OkHttp's thread).
 */
object VimeoExtractor {
    private val client = VimeoConfigClient()

    /**
     * The video id is the last all-digit path segment of [url]; a segment after it is the private
     * hash. [referer] is sent as the Referer header.
     */
    fun fetchVideoWithUrl(url: String, referer: String?, listener: (VimeoConfig?, Throwable?) -> Unit) {
        val segments = Uri.parse(url).pathSegments
        val index = segments.indexOfLast { it.isNotEmpty() && it.all(Char::isDigit) }
        if (index < 0) {
            listener(null, IllegalArgumentException("No video id in $url"))
            return
        }
        client.fetchConfig(segments[index], segments.getOrNull(index + 1), referer)
            .enqueue(ConfigCallback(listener, client))
    }
}
