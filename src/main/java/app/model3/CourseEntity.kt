package app.model3

import app.model4.Quiz2
import course.model.TestSettings
import course.progress.CompletionStatus
import course.progress.ScheduleInfo
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A learner's course (schema CourseDb) with its units (_units, CourseUnitDb). Most fields are
 * nullable and stay null until set, but description and the units are never null.
 */
open class CourseEntity : RealmObject(), course.progress.Course, model.Course {

    @PrimaryKey
    @JvmField var id: Int = 0
    @JvmField var name: String? = null
    @JvmField var title: String? = null
    @JvmField var code: String? = null
    @JvmField var description: String = ""
    @JvmField var summary: String? = null
    @JvmField var note: String? = null
    @JvmField var category: String? = null
    @JvmField var categoryId: Int? = null
    @JvmField var categoryName: String? = null
    @JvmField var level: Int? = null
    @JvmField var language: String? = null
    @JvmField var author: String? = null
    @JvmField var image: String? = null
    @JvmField var color: String? = null
    @JvmField var visits: Int? = null
    @JvmField var version: Int? = null
    @JvmField var position: Int? = null
    @JvmField var free: Boolean? = null
    @JvmField var locked: Boolean? = null
    @JvmField var minScore: Int? = null
    @JvmField var passScore: Int? = null
    @JvmField var maxAttempts: Int? = null
    @JvmField var attempts: Int? = null
    @JvmField var duration: Int? = null
    @JvmField var sortOrder: Int? = null
    @JvmField var averageRating: Float? = null
    @JvmField var progress: Int? = null
    @JvmField var url: String? = null
    @JvmField var settings: UserSettings? = null
    @JvmField var lessons: Quiz2? = null
    @JvmField var _units: RealmList<Quiz2> = RealmList()

    // Stored as the enum's name; values that match no constant read back as null
    @JvmField var status: String? = null

    /**
     * valueOf throws on an empty or unknown name, so a null, missing or unmatched status reads
     * back as null instead of failing.
     */
    override fun getCompletionStatus(): CompletionStatus? {
        return try {
            CompletionStatus.valueOf(status ?: "")
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * A null argument is saved as the text "null", which matches no constant, so
     * getCompletionStatus then returns null.
     */
    fun setCompletionStatus(status: CompletionStatus?) {
        this.status = status.toString()
    }

    /**
     * Null when no settings are stored.
     */
    override fun getSchedule(): ScheduleInfo? = settings

    /**
     * Null when no lessons are stored or when the stored Quiz2 does not implement TestSettings.
     */
    override fun getSettings(): TestSettings? = lessons as? TestSettings

    fun getTestSettings(): TestSettings? = getSettings()

    override fun getId() = id
    override fun getPosition() = position
    override fun getCode() = code
    override fun getTitle() = title
    override fun getName() = name
    override fun getMinScore() = minScore
    override fun getPassScore() = passScore
    override fun getMaxAttempts() = maxAttempts
    override fun getAttempts() = attempts
    override fun getDuration() = duration
    override fun isBanner(): Boolean? = null
    override fun isPublic() = free
    override fun isLocked() = locked

    override fun getUnavailable(): Boolean = locked == true

    /** The first unit not completed yet. */
    override fun getPrimaryUnitId(): Int? =
        _units.firstOrNull { it.completionStatus != course.model.CompletionStatus.completed }?.id

    /** The course's first unit. */
    override fun getSecondaryUnitId(): Int? = _units.firstOrNull()?.id
    override fun getOrder() = sortOrder
    override fun getDescription() = description
    override fun getSummary() = summary
    override fun getImageUrl() = image
    override fun isOpen() = locked?.not()
    override fun getRating() = averageRating
    override fun getVersion() = version
    override fun getTag() = note
    override fun getPriority() = visits
    override fun getLanguage() = language
    override fun getLevel() = level
    override fun getCredits() = progress
    override fun getProgress() = progress
    override fun getCategoryId() = categoryId
    override fun getCategoryName() = categoryName
    override fun getCategory() = category
    override fun getIcon() = image
    override fun getAuthor() = author
    override fun getSlug() = code
    override fun getStyle() = color
    override fun getUrl() = url
    override fun getBadge(): String? = null

    /** The course's units, in their stored order. */
    override fun getCourses(): List<course.model.Course> = _units.toList()

    fun getUnits(): List<Quiz2> = _units

    fun getChildren(): List<course.model.Course> = getCourses()

    /**
     * Every element replaces the stored units; a null list clears them.
     */
    fun setUnits(units: List<Quiz2>?) {
        _units.clear()
        if (units != null) {
            _units.addAll(units)
        }
    }
}
