package com.ixnolor.android.core.platform.data.entities.generated.attachment

class UploadedAttachmentJson {
    @JvmField var id: Int? = null
    @JvmField var name: String? = null
    @JvmField var url: String? = null
    @JvmField var size: Long? = null
    @JvmField var type: String? = null
}
