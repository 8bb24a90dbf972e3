/*
 * Turns an OkHttp response for a Vimeo player config into a parsed VimeoConfig or an error based
 * on the status code, and passes the result to the listener.
 */
package app.vimeo

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ConfigCallback(val listener: (VimeoConfig?, Throwable?) -> Unit, val client: VimeoConfigClient) : Callback {

    override fun onResponse(
        call: Call,
        response: Response
    ) {
        if (response.isSuccessful) {
            // Reading the body to a string consumes and closes it.
            val body = response.body!!.string()
            val config = VimeoConfig(body)
            listener(config, null)
        } else {
            val error = when (response.code) {
                404 -> IOException("Video could not be found")
                403 -> IOException("Video has restricted playback")
                else -> IOException("An unknown error occurred")
            }
            // Closed explicitly because this branch never reads the body.
            response.close()
            listener(null, error)
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        listener(null, e)
    }

}
