package com.ixnolor.android.core.platform.data.entities.generated.course

import com.ixnolor.android.core.domain.entities.course.SharedFile

class SharedFileJson : SharedFile {
    @JvmField var id: Int? = null
    @JvmField var name: String? = null
    @JvmField var url: String? = null
    @JvmField var type: String? = null
    @JvmField var size: Long? = null
    @JvmField var extension: String? = null
    @JvmField var courseId: Int? = null
    @JvmField var uploadedAt: String? = null
}
