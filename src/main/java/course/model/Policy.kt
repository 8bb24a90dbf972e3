package course.model

/**
 * Every boolean flag is nullable, so null must be handled apart from false. releaseCondition and
 * availabilityRule are non-null enums; module returns a Module with its own nullable lock flag.
 */
interface Policy {
    fun title(): String
    fun description(): String
    fun isGraded(): Boolean?
    fun maxAttempts(): Int?
    fun isLocked(): Boolean?
    fun isLinked(): Boolean?
    fun isHidden(): Boolean?
    fun isPreview(): Boolean?
    fun isTimed(): Boolean?
    fun isRetakeAllowed(): Boolean?
    fun isEnabled(): Boolean?
    fun isAllowed(): Boolean?
    fun isStrict(): Boolean?
    fun isRequired(): Boolean?
    fun isSkippable(): Boolean?
    fun isArchived(): Boolean?
    fun isReviewed(): Boolean?
    fun isDraft(): Boolean?
    fun isPublic(): Boolean?
    fun isAutoStart(): Boolean?
    fun isVisible(): Boolean?
    fun message(): String
    fun releaseCondition(): ReleaseCondition
    fun summary(): String
    fun category(): String
    fun order(): Int?
    fun delayDays(): Int?
    fun key(): String
    fun code(): String
    fun mode(): String
    fun module(): Module
    fun score(): Int?
    fun note(): String
    fun threshold(): Int?
    fun scope(): String
    fun limit(): Int?
    fun quota(): Int?
    fun reason(): String
    fun availabilityRule(): AvailabilityRule
}
