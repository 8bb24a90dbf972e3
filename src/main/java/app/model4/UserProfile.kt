package app.model4

import course.model.AvailabilityRule
import course.model.Module
import course.model.Policy
import course.model.ReleaseCondition
import io.realm.RealmObject

/**
 * Every field is nullable and starts null, so readers must handle null.
 */
open class UserProfile : RealmObject(), Policy {
    /**
     * Backing name for availability, which has no setter, so assign this field directly.
     */
    var availabilityName: String? = null
    override var lastNameSet: Boolean? = null
    override var emailVerified: Boolean? = null
    override var loginCount: Int? = null
    override var admin: Boolean? = null
    override var muted: Boolean? = null
    override var deleted: Boolean? = null
    /**
     * Backing name for role, which is read-only, so write roleName instead.
     */
    var roleName: String? = null
    override var firstName: String? = null
    override var verified: Boolean? = null
    override var trial: Boolean? = null
    override var premium: Boolean? = null
    override var subscribed: Boolean? = null
    override var notified: Boolean? = null
    override var age: Int? = null
    override var badges: Int? = null
    override var points: Int? = null
    override var rank: Int? = null
    override var level: Int? = null
    override var consented: Boolean? = null
    override var verifiedFlag: Boolean? = null
    override var active: Boolean? = null
    override var online: Boolean? = null
    override var locale: Boolean? = null
    override var lastName: String? = null
    override var company: String? = null
    override var streak: Int? = null
    override var pinned: Boolean? = null
    override var blocked: Boolean? = null
    override var department: String? = null
    override var email: String? = null
    override var fullName: String? = null
    override var title: String? = null
    override var organization: String? = null
    override var country: String? = null
    override var street: String? = null
    override var city: String? = null
    override var premiumValue: Boolean? = null
    /**
     * module exposes this only when it is also a Module.
     */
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
    override val role: ReleaseCondition?
        get() = try {
            ReleaseCondition.valueOf(roleName ?: "")
        } catch (e: Throwable) {
            null
        }

    /**
     * Null when content is unset or isn't a Module; there is no setter.
     */
    override val module: Module?
        get() = content as? Module
}
