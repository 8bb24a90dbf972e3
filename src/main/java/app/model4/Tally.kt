/*
 * A Realm record of correct, total and skipped counts; through Totals, failed() reports the
 * skipped count.
 */
package app.model4

import course.model.Totals
import io.realm.RealmObject

open class Tally(
    open var correct: Int? = null,
    open var total: Int? = null,
    open var skipped: Int? = null,
) : RealmObject(), Totals {
    override fun passed(): Int? = correct

    override fun failed(): Int? = skipped

    override fun total(): Int? = total
}
