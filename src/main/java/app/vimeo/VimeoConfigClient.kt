package app.vimeo

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class VimeoConfigClient {

    /** The player config's address of a video (%s = its id); the setting `app.video.configUrl` (read at each lookup) points it at another server. */
    private val configUrl get() = System.getProperty("app.video.configUrl") ?: "https://player.vimeo.com/video/%s/config"

    @Throws(IOException::class)
    fun fetchConfig(videoId: String, hash: String?, referer: String?): Call {

        // A null or empty referer falls back to the video's own page. For example, video 123 sends
        // a referer ending in /123.
        val httpReferer = referer ?: ""
        // The h parameter is sent only when a hash is given.
        val url = if (hash != null) {
            String.format("$configUrl?h=%s", videoId, hash)
        } else {
            String.format(configUrl, videoId)
        }

        val client = OkHttpClient()
        val request = Request.Builder()
            .url(url)
            .addHeader("Content-Type", "application/json")
            .addHeader("Referer", httpReferer.ifEmpty {
                String.format("https://vimeo.com/%s", videoId)
            })
            .build()
        // The call is returned unexecuted, so the caller chooses execute or enqueue.
        return client.newCall(request)
    }
}
