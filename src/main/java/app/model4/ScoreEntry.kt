package app.model4

import course.model.AvailabilityDelay
import io.realm.RealmObject

open class ScoreEntry : RealmObject(), AvailabilityDelay {
    override var passed: Boolean? = null
    var score: Int? = null

    /**
     * Read-only alias of score, so it is null whenever score is.
     */
    override val rank: Int?
        get() = score
}
