/*
 * Persists one course as a Realm row and serves it through the Course2 interface. Most state is
 * nullable scalar columns: some are public Java fields written directly, others are private and
 * reachable only through the alias setters and the interface getters. Several getters read the
 * same column under different names, so one write shows up in each of them. Units live in a Realm
 * list that setUnits fills in place and the unit getters copy or scan. The schedule and test
 * settings are linked objects handed out through casts, so a link of the wrong runtime type reads
 * back as null.
 */
package app.model3

import course.progress.CompletionStatus
import course.Course2
import course.progress.ScheduleInfo
import io.realm.RealmList
import io.realm.RealmObject
import app.model4.Quiz2 as CourseUnit
import course.model.TestSettings
import app.model4.Quiz2 as CourseUnitEntity
import io.realm.annotations.PrimaryKey
import app.model4.Quiz2

/**
 * Open so Realm can subclass it with its generated proxy; Realm creates instances through the
 * no-argument constructor below.
 */
open class CourseEntity : RealmObject, Course2 {

    @JvmField var code: String? = null

    private var rank: Int? = null

    @JvmField var locked: Boolean? = null

    private var minScore: Int? = null

    private var maxAttempts: Int? = null

    private var duration: Int? = null

    /**
     * Non-null with no initializer, so every constructor has to assign it; the only one sets it to
     * an empty string.
     */
    @JvmField var description: String

    /**
     * Has no backing field of its own: get and set go straight to _units, which is the list Realm
     * stores.
     */
    private var units: RealmList<CourseUnitEntity>
        get() = _units
        set(value) {
            _units = value
        }

    // The stored list (schema field _units); units reads and writes it
    private var _units: RealmList<CourseUnitEntity> = RealmList()

    /**
     * Runs after the field initializers, so units gets a second fresh empty list; a new entity
     * starts with an empty description and no units.
     */
    constructor() : super() {
        this.description = ""
        this.units = RealmList()
    }

    private var active: Boolean? = null

    @JvmField var name: String? = null

    @JvmField var title: String? = null

    @JvmField var category: String? = null

    @JvmField var level: Int? = null

    private var author: String? = null

    @JvmField var image: String? = null

    @JvmField var visits: Int? = null

    private var limit: Int? = null

    private var courseDescription: String? = null

    private var headline: String? = null

    @JvmField var summary: String? = null

    @JvmField var note: String? = null

    // Stored as the enum's name; values that match no constant read back as null
    @JvmField var status: String? = null

    /**
     * A null column becomes the empty string, which no enum constant can match, so it also yields
     * null; catching Throwable turns any parse failure into null instead of an exception.
     */
    override fun getCompletionStatus(): CompletionStatus? {
        return try {
            CompletionStatus.valueOf(status ?: "")
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * settings is declared as UserSettings, which implements ScheduleInfo, so this returns the
     * stored link, or null when none is set.
     */
    override fun getSettingsSchedule(): ScheduleInfo? {
        return settings as? ScheduleInfo
    }

    /**
     * Returns the linked lessons object only when its runtime class also implements TestSettings;
     * otherwise null, even when a link is stored.
     */
    override fun getTestSettings(): TestSettings? {
        return lessons as? TestSettings
    }

    @JvmField var language: String? = null

    /**
     * Keeps the argument only when it is a UserSettings; any other ScheduleInfo implementation
     * clears the link, as null does.
     */
    fun setScheduleInfo(settings: ScheduleInfo?) {
        this.settings = settings as? UserSettings
    }

    /**
     * Stores the constant's name; a null argument becomes the text "null" through Kotlin's
     * nullable toString.
     */
    fun setCompletionStatus(status: CompletionStatus?) {
        this.status = status.toString()
    }

    fun setDescriptionValue(description: String) {
        this.description = description
    }

    fun setTitleAlias(title: String?) {
        this.title = title
    }

    fun setCodeAlias(code: String?) {
        this.code = code
    }

    fun setCategoryAlias(category: String?) {
        this.category = category
    }

    fun setRankAlias(rank: Int?) {
        this.rank = rank
    }

    private var createdAt: String? = null

    fun setCreatedAtAlias(createdAt: String?) {
        this.createdAt = createdAt
    }

    /**
     * Writes courseDescription, the column getSubtitle reads; description is a separate field set
     * through setDescriptionValue.
     */
    fun setSubtitleAlias(subtitle: String?) {
        this.courseDescription = subtitle
    }

    private var collapsed: Boolean? = null
    private var pickerId: Int? = null

    fun setLimitAlias(limit: Int?) {
        this.limit = limit
    }

    fun setMinScoreAlias(minScore: Int?) {
        this.minScore = minScore
    }

    fun setMaxAttemptsAlias(maxAttempts: Int?) {
        this.maxAttempts = maxAttempts
    }

    fun setDurationAlias(duration: Int?) {
        this.duration = duration
    }

    fun setCourseNameAlias(courseName: String?) {
        this.name = courseName
    }

    private var courseDifficulty: String? = null

    /**
     * Realm primary key, so ids must be unique within the table; a new entity holds 0 until one is
     * assigned.
     */
    @PrimaryKey
    @JvmField var id: Int = 0

    fun setNoteAlias(note: String?) {
        this.note = note
    }

    fun setHeadlineAlias(headline: String?) {
        this.headline = headline
    }

    fun setProgressAlias(progress: Int?) {
        this.progress = progress
    }

    /**
     * Link to a UserSettings row; getSettingsSchedule and getSchedule hand it out as ScheduleInfo.
     */
    @JvmField var settings: UserSettings? = null

    /**
     * Linked quiz read through getTestSettings and getSettings, and exposed only when it
     * implements TestSettings.
     */
    private var lessons: Quiz2? = null

    private var progress: Int? = null

    private var lessonCount: Int? = null

    private var sortOrder: Int? = null

    private var completed: Boolean? = null

    private var averageRating: Float? = null

    private var reviewCount: Int? = null

    override fun getCourseDifficulty(): String? {
        return courseDifficulty
    }

    override fun getId(): Int {
        return id
    }

    override fun getLessonCount(): Int? {
        return lessonCount
    }

    override fun getTitle(): String? {
        return title
    }

    override fun getCode(): String? {
        return code
    }

    override fun getName(): String? {
        return name
    }

    override fun getDescription(): String {
        return description
    }

    override fun getSubtitle(): String? {
        return courseDescription
    }

    override fun getPicker(): Int? {
        return pickerId
    }

    override fun getNote(): String? {
        return note
    }

    override fun getImage(): String? {
        return image
    }

    override fun getLimit(): Int? {
        return limit
    }

    override fun getAuthor(): String? {
        return author
    }

    override fun getLevel(): Int? {
        return level
    }

    override fun getCategory(): String? {
        return category
    }

    override fun getHeadline(): String? {
        return headline
    }

    override fun getMinScore(): Int? {
        return minScore
    }

    override fun getProgress(): Int? {
        return progress
    }

    /**
     * Builds a new list from the stored units, so adding to or removing from the result leaves the
     * Realm list unchanged.
     */
    override fun getUnits(): List<CourseUnit> {
        return units.map { it as CourseUnit }.toList()
    }

    /**
     * Replaces the content in place: it clears the stored list and then appends each given unit in
     * order, and null leaves the list empty. On a managed object Realm allows this only inside a
     * write transaction.
     */
    fun setUnits(units: List<CourseUnit>?) {
        this.units.clear()
        if (units != null) {
            this.units.addAll(units.map { it as CourseUnitEntity })
        }
    }

    override fun getAverageRating(): Float? {
        return averageRating
    }

    override fun getReviewCount(): Int? {
        return reviewCount
    }

    override fun getMaxAttempts(): Int? {
        return maxAttempts
    }

    override fun isLocked(): Boolean? {
        return locked
    }

    override fun getRank(): Int? {
        return rank
    }

    override fun getCreatedAt(): String? {
        return createdAt
    }

    override fun isActive(): Boolean? {
        return active
    }

    override fun getVisits(): Int? {
        return visits
    }

    override fun getSummary(): String? {
        return summary
    }

    override fun getLanguage(): String? {
        return language
    }

    override fun isCollapsed(): Boolean? {
        return collapsed
    }

    override fun getDuration(): Int? {
        return duration
    }

    override fun getSortOrder(): Int? {
        return sortOrder
    }

    override fun isCompleted(): Boolean? {
        return completed
    }

    /**
     * Columns written directly as public fields and read through the getters below, some under
     * other names: free through isPublic and color through getStyle.
     */
    @JvmField var categoryId: Int? = null
    @JvmField var categoryName: String? = null
    @JvmField var color: String? = null
    @JvmField var version: Int? = null
    @JvmField var position: Int? = null
    @JvmField var free: Boolean? = null
    @JvmField var passScore: Int? = null
    @JvmField var attempts: Int? = null
    @JvmField var url: String? = null

    override fun getSchedule(): ScheduleInfo? = getSettingsSchedule()
    override fun getSettings(): TestSettings? = getTestSettings()
    override fun getPosition() = position
    override fun getPassScore() = passScore
    override fun getAttempts() = attempts
    /**
     * Not stored; this returns null for every course.
     */
    override fun isBanner(): Boolean? = null
    override fun isPublic() = free
    /**
     * Treats a missing lock flag as unlocked: locked null or false gives false, and only true
     * gives true.
     */
    override fun getUnavailable(): Boolean = locked == true

    /** The first unit not completed yet. */
    override fun getPrimaryUnitId(): Int? =
        units.firstOrNull { it.completionStatus != course.model.CompletionStatus.completed }?.id

    /** The course's first unit. */
    override fun getSecondaryUnitId(): Int? = units.firstOrNull()?.id
    override fun getOrder() = sortOrder
    override fun getImageUrl() = image
    /**
     * Unlike getUnavailable, this keeps null: locked null gives null, true gives false and false
     * gives true.
     */
    override fun isOpen() = locked?.not()
    override fun getRating() = averageRating
    override fun getVersion() = version
    /**
     * getTag, getPriority and getCredits reuse the note, visits and progress columns.
     */
    override fun getTag() = note
    override fun getPriority() = visits
    override fun getCredits() = progress
    override fun getCategoryId() = categoryId
    override fun getCategoryName() = categoryName
    /**
     * Reads the same image column as getImage and getImageUrl.
     */
    override fun getIcon() = image
    override fun getSlug() = code
    override fun getStyle() = color
    override fun getUrl() = url
    override fun getBadge(): String? = null

    /** The course's completion rules as the server sent them (the details' rules tab and its offline copy read them). */
    @JvmField var rules: course.model.UnitRules? = null
    override fun getRules() = rules

    /** The course's units, in their stored order. */
    override fun getCourses(): List<course.model.Course> = units.toList()
}
