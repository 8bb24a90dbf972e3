package com.ixnolor.android.core.platform.data.entities.generated.attachment

import com.squareup.moshi.Json

class UploadedAttachmentResponseJson {
    @JvmField @Json(name = "progress") var a: Int? = null
    @JvmField var success: Boolean? = null
    @JvmField var data: UploadedAttachmentJson? = null
}
