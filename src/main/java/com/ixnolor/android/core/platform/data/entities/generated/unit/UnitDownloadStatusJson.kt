/*
 * Tracks one unit's download: unit and course ids, several flags, a DownloadState status, a
 * details string, a file path and a resumed flag. Its position and queue order are both 0 by
 * default.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import course.model.DownloadState

class UnitDownloadStatusJson {
    @JvmField var unitId: Int? = null
    @JvmField var courseId: Int? = null
    @JvmField var isAssessable: Boolean? = null
    @JvmField var isVideoHosted: Boolean? = null
    @JvmField var isNavigationLocked: Boolean? = null
    @JvmField var status: DownloadState? = null
    @JvmField var position: Int = 0
    @JvmField var queueOrder: Int = 0
    @JvmField var detailsValue: String? = null
    @JvmField var flagged: Boolean? = null
    @JvmField var filePath: String? = null
    @JvmField var resumed: Boolean? = null
}
