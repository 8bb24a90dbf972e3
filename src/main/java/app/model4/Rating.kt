package app.model4

import course.model.Prerequisite
import io.realm.RealmObject

/**
 * A stored prerequisite (PrerequisiteDb). Every field is optional; label reads as "" when unset.
 */
open class Rating(
    open var score: Int? = null,
    open var label: String? = null,
    open var weight: Int? = null,
) : RealmObject(), Prerequisite {
    override fun label(): String = label ?: ""

    override fun done(): Int? = score

    override fun total(): Int? = weight
}
