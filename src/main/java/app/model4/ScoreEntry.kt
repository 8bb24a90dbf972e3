/*
 * Exposes the stored passed flag as isDelayed and score as days; either may be null.
 */
package app.model4

import course.model.AvailabilityDelay
import io.realm.RealmObject

open class ScoreEntry : RealmObject(), AvailabilityDelay {
    var passed: Boolean? = null
    var score: Int? = null

    override fun isDelayed() = passed

    override fun days() = score
}
