package app.model4

import course.model.AvailabilityRule
import course.model.Policy
import course.model.ReleaseCondition
import io.realm.RealmObject

/**
 * A unit's options (schema UnitOptionsDb). Every field is nullable and starts null, so readers
 * must handle null.
 */
open class UserProfile : RealmObject(), Policy {
    /**
     * Backing names for availability and retakeCondition, which have no setters, so assign these
     * fields directly.
     */
    var availabilityName: String? = null
    var retakeConditionName: String? = null
    override var provider: String? = null
    override var packagePath: String? = null
    override var url: String? = null
    override var format: String? = null
    override var code: String? = null
    override var timeLimitSetting: String? = null
    /** The message a unit shows when it can't be had offline; DownloadEmitter keeps it on the download record. */
    var country: String? = null
    override var allowRetake: Boolean? = null
    override var isRetakeAllowed: Boolean? = null
    override var isTestDisabled: Boolean? = null
    override var isRandomized: Boolean? = null
    override var isMultipleOneAllowed: Boolean? = null
    override var enabled: Boolean? = null
    override var unlimitedAttempts: Boolean? = null
    override var limitedAttempts: Boolean? = null
    override var maxAttempts: Int? = null
    override var freeNavigation: Boolean? = null
    override var submitEachAnswer: Boolean? = null
    override var checkAnswers: Boolean? = null
    override var mandatory: Int? = null
    override var viewTracking: Boolean? = null
    override var ubcViewingReport: Boolean? = null
    /** The unit's captions. */
    var content: CaptionedContent? = null

    // Stored by enum name; a missing or unknown name reads as null
    override val availability: AvailabilityRule?
        get() = try {
            AvailabilityRule.valueOf(availabilityName ?: "")
        } catch (e: Throwable) {
            // Throwable is caught, so any lookup failure yields null rather than an exception.
            null
        }

    // Stored by enum name; a missing or unknown name reads as null
    override val retakeCondition: ReleaseCondition?
        get() = try {
            ReleaseCondition.valueOf(retakeConditionName ?: "")
        } catch (e: Throwable) {
            null
        }

    /** A question's points (QuestionJson.points), kept with its options; null on a unit's options. */
    var points: Int? = null

    override fun maxPoints(): Int? = points
}
