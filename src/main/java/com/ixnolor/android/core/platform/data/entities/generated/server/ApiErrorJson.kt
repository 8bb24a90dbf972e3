/*
 * Holds an error's type and message, read from the "type" and "message" keys.
 */
package com.ixnolor.android.core.platform.data.entities.generated.server

import app.error.ErrorType
import com.squareup.moshi.Json

class ApiErrorJson {
    @JvmField @Json(name = "type") var a: ErrorType? = null
    @JvmField @Json(name = "message") var b: String? = null
}
