package app.user.realm

import io.realm.RealmObject

/**
 * What the stored user may use (schema UserProfilePermissionsDb); a missing flag is null.
 */
open class UserProfilePermissionsDb : RealmObject() {
    var admin: Boolean? = null
    var users: Boolean? = null
    var assessments: Boolean? = null
    var courses: Boolean? = null
    var discussions: Boolean? = null
    var documents: Boolean? = null
    var faq: Boolean? = null
    var ilt: Boolean? = null
    var instructor: Boolean? = null
    var lessons: Boolean? = null
    var questionbank: Boolean? = null
    var quiz: Boolean? = null
    var scos: Boolean? = null
    var supervisor: Boolean? = null
    var userProfile: Boolean? = null
}
