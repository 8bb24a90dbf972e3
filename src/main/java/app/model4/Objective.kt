/*
 * A Realm record of one module objective, read as a ContentRef; its progress tally is returned as
 * Totals.
 */
package app.model4

import course.model.ContentRef
import course.model.Totals
import io.realm.RealmObject

open class Objective(
    override var id: String? = null,
    open var title: String? = null,
    open var progress: Tally? = null,
) : RealmObject(), ContentRef {
    override fun readTitle(): String? = title

    override fun readProgress(): Totals? = progress
}
