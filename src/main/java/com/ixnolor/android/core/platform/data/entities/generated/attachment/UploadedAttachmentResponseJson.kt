package com.ixnolor.android.core.platform.data.entities.generated.attachment

import app.course.model.ProgressInfo
import com.squareup.moshi.Json

/**
 * The answer to an attachment upload, and the upload's progress on the way: level is the percentage sent,
 * data the stored attachment once the server has answered, enabled whether it succeeded.
 */
class UploadedAttachmentResponseJson : ProgressInfo {
    @Json(name = "progress") var a: Int? = null
    var success: Boolean? = null
    @Json(name = "data") var attachment: UploadedAttachmentJson? = null

    override val level: Int get() = a ?: 0
    override val data: UploadedAttachmentJson? get() = attachment
    override val enabled: Boolean? get() = success
}
