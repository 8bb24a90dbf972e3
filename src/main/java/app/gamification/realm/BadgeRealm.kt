/*
 * Realm-persisted badge record whose six nullable string fields are each returned unchanged
 * through the matching BadgeInfo accessor. The class is open because Realm model classes must be
 * subclassable.
 */
package app.gamification.realm

import app.gamification.BadgeInfo
import io.realm.RealmObject

open class BadgeRealm : RealmObject(), BadgeInfo {
    var name: String? = null
    var slug: String? = null
    var imageUrl: String? = null
    var iconUrl: String? = null
    var description: String? = null
    var code: String? = null

    override fun name(): String? = name
    override fun slug(): String? = slug
    override fun imageUrl(): String? = imageUrl
    override fun iconUrl(): String? = iconUrl
    override fun description(): String? = description
    override fun code(): String? = code
}
