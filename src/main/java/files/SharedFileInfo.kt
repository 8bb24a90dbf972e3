package files

import model.Course

/**
 * A file shared in a course, as the course's files (`coursefiles`) and the files search give it;
 * every field but the id may be missing.
 */
interface SharedFileInfo {
    val id: Int
    val name: String?
    val size: Long?
    /** The MIME type. */
    val type: String?
    val url: String?
    val courseId: Int?
    /** The course the file was first shared in, when it was copied from another. */
    val originalCourseId: Int? get() = null
    /** When it was uploaded, in epoch seconds. */
    val uploadedOn: Int? get() = null
    val status: String? get() = null
    val course: Course? get() = null
}
