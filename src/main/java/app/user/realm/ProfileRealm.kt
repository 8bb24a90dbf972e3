package app.user.realm

import app.gamification.realm.GamificationRealm
import app.model3.GradeRecord
import io.realm.RealmObject

/**
 * The signed-in user's stored profile (schema UserProfileDb), with the fields the profile JSON
 * carries; the gamification, course grades and permissions are linked rows.
 */
open class ProfileRealm : RealmObject() {
    var id: Int = 0
    var name: String? = null
    var surname: String? = null
    var nameFormatted: String? = null
    var email: String? = null
    var description: String? = null
    var gamification: GamificationRealm? = null
    var avatar: String? = null
    var courseProgress: GradeRecord? = null
    var certificationsCount: Int? = null
    var dateFormat: String? = null
    var loginKey: String? = null
    var systemTime: Long? = null
    var permissions: UserProfilePermissionsDb? = null
    var terms: String? = null
    var termsAccepted: Boolean? = null
}
