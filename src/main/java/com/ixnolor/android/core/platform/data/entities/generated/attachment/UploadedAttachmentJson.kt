package com.ixnolor.android.core.platform.data.entities.generated.attachment

import app.course.model.ScoreInfo
import com.squareup.moshi.Json

/** An attachment the server stored: its id (score) and file name (label). */
class UploadedAttachmentJson : ScoreInfo {
    @Json(name = "id") override var score: Int = 0
    @Json(name = "name") override var label: String = ""
    @JvmField var url: String? = null
    @JvmField var size: Long? = null
    @JvmField var type: String? = null
}
