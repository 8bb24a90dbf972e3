/*
 * Holds a course's shared files list; it stays null when the JSON has none.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course

class CourseSharedFilesResponseJson {
    @JvmField var files: MutableList<SharedFileJson>? = null
}
