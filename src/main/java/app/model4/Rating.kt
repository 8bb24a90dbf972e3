package app.model4

import course.model.Counts
import io.realm.RealmObject

/**
 * Every field is optional; the readers return null where a value was never set.
 */
open class Rating(
    open var score: Int? = null,
    open var label: String? = null,
    open var weight: Int? = null,
) : RealmObject(), Counts {
    override fun readLabel(): String? = label

    override fun readScore(): Int? = score

    override fun readWeight(): Int? = weight
}
