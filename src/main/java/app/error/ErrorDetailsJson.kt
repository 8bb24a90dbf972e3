package app.error

import com.squareup.moshi.Json

/** The `error` object of a server error answer: its kind and message. */
class ErrorDetailsJson {
    @JvmField @Json(name = "type") var a: ErrorType? = null
    @JvmField @Json(name = "message") var b: String? = null
}
