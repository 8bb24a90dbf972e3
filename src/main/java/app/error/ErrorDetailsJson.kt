package app.error

import com.squareup.moshi.Json

/** The `error` object of a server error answer: its kind and message. */
class ErrorDetailsJson {
    @JvmField @field:Json(name = "type") var a: ErrorType? = null
    @JvmField @field:Json(name = "message") var b: String? = null
}
