/*
 * Realm-persisted gamification stats: four nullable counters returned as stored, plus a list of
 * BadgeRealm records handed out as BadgeInfo.
 */
package app.gamification.realm

import app.gamification.BadgeInfo
import app.gamification.GamificationInfo
import io.realm.RealmList
import io.realm.RealmObject

open class GamificationRealm : RealmObject(), GamificationInfo {
    var points: Int? = null
    var level: Int? = null
    var rank: Int? = null
    var streakDays: Int? = null

    var badges: RealmList<BadgeRealm> = RealmList()

    override fun points(): Int? = points
    override fun level(): Int? = level
    override fun rank(): Int? = rank
    override fun streakDays(): Int? = streakDays
    /**
     * map builds a new list on each call, so the caller gets a snapshot that does not track later
     * RealmList changes.
     */
    override fun badges(): List<BadgeInfo>? = badges!!.map { it as BadgeInfo }.toList()
}
