/*
 * A Realm record of score bounds and a label, read through ScoreInfo: getScore reads passScore and
 * total reads maxScore.
 */
package app.model4

import course.model.ScoreInfo
import io.realm.RealmObject

open class Score(
    open var maxScore: Int? = null,
    open var label: String? = null,
    open var passScore: Int? = null,
) : RealmObject(), ScoreInfo {
    override fun getScore(): Int? = passScore

    override fun total(): Int? = maxScore

    override fun getComments(): String? = label
}
