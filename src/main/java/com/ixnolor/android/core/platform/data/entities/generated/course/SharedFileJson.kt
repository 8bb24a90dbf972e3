package com.ixnolor.android.core.platform.data.entities.generated.course

import com.ixnolor.android.core.domain.entities.course.SharedFile
import files.SharedFileInfo

/** A shared file as the server gives it (the files search's answer); the search tab reads it as a SharedFileInfo. */
class SharedFileJson : SharedFile, SharedFileInfo {
    override var id: Int = 0
    override var name: String? = null
    override var url: String? = null
    override var type: String? = null
    override var size: Long? = null
    @JvmField var extension: String? = null
    override var courseId: Int? = null
    @JvmField var uploadedAt: String? = null
}
