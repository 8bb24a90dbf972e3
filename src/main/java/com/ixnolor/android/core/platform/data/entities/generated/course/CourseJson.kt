/*
 * Holds one course as the server sends it: the JSON reader fills the public fields, and the
 * Course2 getters answer from them. Several getters share one field: name gives name and title,
 * code gives code and slug, avatar gives image, image URL and icon, and completionPercentage gives
 * progress and credits. Every call to getUnits or getCourses builds new Quiz2 objects from units,
 * so editing what they return never changes units. Getters with no matching field return null.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course

import app.model4.Quiz2
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitRulesJson
import course.Course2
import course.model.TestSettings
import course.progress.CompletionStatus
import course.progress.ScheduleInfo

/**
 * A course as the server sends it. It is also a course as the screens read it (course.Course2), so that
 * CourseUnitRepository.getCourseSummaries can emit the offline copy it makes of the stored course
 * (TaskAdapter 15): its values read as the stored course made from it reads them (DefaultCoursesRepository's
 * toEntity); what the server's form has no value for reads as null.
 */
class CourseJson : Course2 {
    /**
     * Stays 0 when the JSON has no id.
     */
    @JvmField var id: Int = 0
    @JvmField var name: String? = null
    @JvmField var code: String? = null
    @JvmField var categoryId: Int? = null
    @JvmField var categoryName: String? = null
    @JvmField var price: String? = null
    @JvmField var status: String? = null
    @JvmField var creationDate: String? = null
    @JvmField var lastUpdate: String? = null
    @JvmField var description: String? = null
    @JvmField var avatar: String? = null
    @JvmField var bigAvatar: String? = null
    @JvmField var level: String? = null
    @JvmField var shared: Boolean? = null
    @JvmField var sharedUrl: String? = null
    @JvmField var certification: String? = null
    @JvmField var certificationDuration: String? = null
    @JvmField var timeLimit: Int? = null
    @JvmField var startDatetime: String? = null
    @JvmField var expirationDatetime: String? = null
    @JvmField var role: String? = null
    @JvmField var enrolledDate: String? = null
    @JvmField var completionPercentage: Int? = null
    @JvmField var completionStatus: String? = null
    @JvmField var completedOn: String? = null
    @JvmField var totalTime: String? = null
    @JvmField var lastAccessed: String? = null
    @JvmField var language: String? = null
    @JvmField var instructorName: String? = null
    /**
     * Each getUnits call reads this list again; changes made here show up on the next call.
     */
    @JvmField var units: MutableList<CourseUnitJson>? = null
    @JvmField var unitsChanged: Boolean? = null
    @JvmField var rules: UnitRulesJson? = null
    @JvmField var rulesChanged: Boolean? = null
    @JvmField var availability: AvailabilityJson? = null
    @JvmField var availabilityChanged: Boolean? = null
    @JvmField var badge: String? = null
    @JvmField var favorite: Boolean? = null
    @JvmField var locked: Boolean? = null
    @JvmField var syncedAt: Long? = null

    /**
     * Stores null as given; getDescription later reads that null as an empty string.
     */
    fun setDescription(description: String?) {
        this.description = description
    }

    override fun getId(): Int = id
    override fun getName(): String? = name
    override fun getTitle(): String? = name
    override fun getCode(): String? = code
    override fun getSlug(): String? = code
    /**
     * Never null: a missing description reads as "".
     */
    override fun getDescription(): String = description.orEmpty()
    override fun getCategoryId(): Int? = categoryId
    override fun getCategoryName(): String? = categoryName
    override fun getImage(): String? = avatar
    override fun getImageUrl(): String? = avatar
    override fun getIcon(): String? = avatar
    override fun getAuthor(): String? = instructorName
    override fun getCreatedAt(): String? = creationDate
    override fun getLanguage(): String? = language
    override fun getBadge(): String? = badge

    /** Read as the stored course reads its status: a name that matches no constant is null. */
    override fun getCompletionStatus(): CompletionStatus? =
        runCatching { CompletionStatus.valueOf(completionStatus ?: "") }.getOrNull()

    /**
     * Compares the raw string with the constant's name. A null status gives null rather than
     * false; "completed" gives true and any other string gives false.
     */
    override fun isCompleted(): Boolean? = completionStatus?.let { it == CompletionStatus.completed.name }
    override fun getProgress(): Int? = completionPercentage
    /**
     * Credits repeat the completion percentage, so this always equals getProgress.
     */
    override fun getCredits(): Int? = completionPercentage
    override fun isLocked(): Boolean? = locked
    /**
     * A null locked stays null here, while getUnavailable reads the same null as false.
     */
    override fun isOpen(): Boolean? = locked?.not()
    /**
     * Only an explicit true counts as unavailable.
     */
    override fun getUnavailable(): Boolean = locked == true

    /** The units as the stored course keeps them: id, name, type and completion status. */
    override fun getUnits(): List<Quiz2> = units.orEmpty().map { unit ->
        Quiz2().also {
            // The unit's id, name and status are copied as they are, with no checking.
            it.id = unit.id
            it.name = unit.name
            // A null type stays null; any other type is stored as its toString text.
            it.typeActual = unit.type?.toString()
            it.completionStatusName = unit.status
        }
    }

    /**
     * Returns a second set of new Quiz2 copies, so it equals getUnits in content but never in
     * identity.
     */
    override fun getCourses(): List<course.model.Course> = getUnits()
    /**
     * A missing units list gives null here, while getUnits gives an empty list for it.
     */
    override fun getLessonCount(): Int? = units?.size

    /** The first unit not completed yet. */
    override fun getPrimaryUnitId(): Int? = getUnits().firstOrNull { it.completionStatus != course.model.CompletionStatus.completed }?.id

    /** The course's first unit. */
    override fun getSecondaryUnitId(): Int? = units?.firstOrNull()?.id

    /**
     * These getters up to getSortOrder have no field in the server's form, so each one returns
     * null.
     */
    override fun getPosition(): Int? = null
    override fun getMinScore(): Int? = null
    override fun getPassScore(): Int? = null
    override fun getMaxAttempts(): Int? = null
    override fun getAttempts(): Int? = null
    override fun getDuration(): Int? = null
    override fun isBanner(): Boolean? = null
    override fun isPublic(): Boolean? = null
    override fun getOrder(): Int? = null
    override fun getSummary(): String? = null
    override fun getRating(): Float? = null
    override fun getVersion(): Int? = null
    override fun getTag(): String? = null
    override fun getPriority(): Int? = null
    /**
     * The level field is a String and is not read here, so this getter stays null.
     */
    override fun getLevel(): Int? = null
    override fun getCategory(): String? = null
    override fun getStyle(): String? = null
    override fun getUrl(): String? = null
    override fun getSettings(): TestSettings? = null
    override fun getSchedule(): ScheduleInfo? = null
    override fun getSettingsSchedule(): ScheduleInfo? = null
    override fun getTestSettings(): TestSettings? = null
    override fun getCourseDifficulty(): String? = null
    override fun getSubtitle(): String? = null
    override fun getPicker(): Int? = null
    override fun getNote(): String? = null
    override fun getLimit(): Int? = null
    override fun getHeadline(): String? = null
    override fun getAverageRating(): Float? = null
    override fun getReviewCount(): Int? = null
    override fun getRank(): Int? = null
    override fun isActive(): Boolean? = null
    override fun getVisits(): Int? = null
    override fun isCollapsed(): Boolean? = null
    override fun getSortOrder(): Int? = null
    /**
     * Returns the rules object itself and not a copy, so changes made through it reach this
     * course.
     */
    override fun getRules(): course.model.UnitRules? = rules
}
