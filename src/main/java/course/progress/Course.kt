/*
 * Declares the read-only view of a course that progress code works with. It carries nullable
 * metadata, test settings, a completion status, a schedule and a list of model child courses. The
 * ProgressUtils extensions use getSchedule, getCompletionStatus and getCourses to derive
 * completion percentage and availability.
 */
package course.progress

import course.model.TestSettings
import course.model.Course as ModelCourse

interface Course {
    fun getId():  Int
    fun getPosition(): Int?
    fun getCode(): String?
    fun getTitle(): String?
    fun getName(): String?
    fun getMinScore(): Int?
    fun getPassScore(): Int?
    fun getMaxAttempts(): Int?
    fun getAttempts(): Int?
    fun getDuration(): Int?
    fun isBanner(): Boolean?
    fun isPublic(): Boolean?
    fun isLocked(): Boolean?
    fun getOrder(): Int?
    fun getDescription(): String?
    fun getSummary(): String?
    fun getImageUrl(): String?
    fun isOpen(): Boolean?
    fun getRating(): Float?
    fun getVersion(): Int?
    fun getTag(): String?
    fun getPriority(): Int?
    fun getLanguage(): String?
    fun getLevel(): Int?
    fun getCredits(): Int?
    fun getCategory(): String?
    fun getIcon(): String?
    fun getAuthor(): String?
    fun getSlug(): String?
    fun getStyle(): String?
    fun getUrl(): String?
    fun getBadge(): String?
    fun getSettings(): TestSettings?
    fun getCompletionStatus(): CompletionStatus?
    fun getSchedule(): ScheduleInfo?
    fun getCourses(): List<ModelCourse>?

    /** When the course's access window opens and closes (its schedule), as an expired or pending access state reports it. */
    fun getAccessDate(): ScheduleInfo? = getSchedule()

    /**
     * The companion exists so that extensions such as Course.defaultStatus() can be called on the
     * type itself.
     */
    companion object {
        const val beginValue = 0
    }

}
