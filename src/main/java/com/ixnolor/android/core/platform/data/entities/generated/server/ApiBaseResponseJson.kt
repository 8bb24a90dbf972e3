/*
 * Holds a response's success flag and the error details read from its "error" key; either may be
 * null.
 */
package com.ixnolor.android.core.platform.data.entities.generated.server

import app.error.ErrorDetailsJson
import com.squareup.moshi.Json

class ApiBaseResponseJson {
    @JvmField @Json(name = "error") var a: ErrorDetailsJson? = null
    @JvmField var success: Boolean? = null
}
