/*
 * Read-only view of progress on one course: score, progress, update time and a non-null status
 * code.
 */
package course.progress

interface CourseProgress {
    fun getPosition(): Int?
    fun getCode(): String?
    fun getTitle(): String?
    fun getName(): String?
    fun getUrl(): String?
    fun getScore(): Int?
    fun getCourse(): Course?
    fun getProgress(): Int?
    fun getUpdatedAt(): Long?
    fun getStatusCode(): Int

}
