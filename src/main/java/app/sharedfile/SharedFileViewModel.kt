/*
 * Holds a shared file's fields for display, built directly or from a SharedFileInfo. The secondary
 * constructor copies the info and reduces its type to a short label. formatSize turns the byte
 * count into readable text once and reuses it.
 */
package app.sharedfile

import android.content.Context
import android.text.format.Formatter
import files.SharedFileInfo

data class SharedFileViewModel(
    var file_id: Int,
    var name: String?,
    var _size: Long?,
    var displayedType: String,
    var course_id: Int?,
    var original_course_id: Int?,
    var uploaded_on: Int?,
    var status: String?,
    var url: String?,
    var courseName: String?
) {

    /**
     * Copied from _size at construction; later changes to _size do not update it.
     */
    var sizeBytes: Long? = _size

    private var sizeText = ""

    constructor(fileInfo: SharedFileInfo) : this(
        file_id = fileInfo.id,
        name = fileInfo.name,
        _size = fileInfo.size,
        displayedType = fileInfo.type?.split('/', ignoreCase = true, limit = 2)
            ?.lastOrNull() ?: "...",
        course_id = fileInfo.courseId,
        original_course_id = fileInfo.originalCourseId,
        uploaded_on = fileInfo.uploadedOn,
        status = fileInfo.status,
        url = fileInfo.url,
        courseName = fileInfo.course?.name
    )

    fun formatSize(context: Context): String {
        // sizeText stays empty until the first call, so later changes to sizeBytes are not
        // reflected; a null size formats as zero bytes.
        if (sizeText.isEmpty()) {
            sizeText = Formatter.formatShortFileSize(context, sizeBytes ?: 0L)
        }
        return sizeText
    }
}
