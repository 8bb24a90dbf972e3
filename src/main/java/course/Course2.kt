package course

import app.model4.Quiz2
import course.model.TestSettings
import course.progress.ScheduleInfo

/**
 * A learner's course as it is stored (app.model3.CourseEntity): what the course list and the
 * progress rules read, and the stored course's own values. Nullable values mean unset.
 */
interface Course2 : course.progress.Course, model.Course {
    fun getSettingsSchedule(): ScheduleInfo?
    fun getTestSettings(): TestSettings?
    fun getCourseDifficulty(): String?
    fun getLessonCount(): Int?
    fun getSubtitle(): String?
    fun getPicker(): Int?
    fun getNote(): String?
    fun getImage(): String?
    fun getLimit(): Int?
    fun getHeadline(): String?
    fun getUnits(): List<Quiz2>
    fun getAverageRating(): Float?
    fun getReviewCount(): Int?
    fun getRank(): Int?
    fun getCreatedAt(): String?
    fun isActive(): Boolean?
    fun getVisits(): Int?
    fun isCollapsed(): Boolean?
    fun getSortOrder(): Int?
    fun isCompleted(): Boolean?

    /** The course's completion rules; a course that keeps none has null. */
    fun getRules(): course.model.UnitRules? = null
}
