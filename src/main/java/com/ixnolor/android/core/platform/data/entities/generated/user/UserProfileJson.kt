/*
 * Holds a user profile as read from JSON and turns it into the app's Profile through toProfile.
 * Only part of the fields reach the Profile: id, login, the names, email, description, avatar,
 * role, certifications count, terms and permissions. The rest, such as points, level, course
 * counts, badges and course progress, stay only on this object.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user

import app.gamification.realm.BadgeRealm
import app.model3.GradeRecord
import app.profile.ProfilePermissions
import com.ixnolor.android.core.domain.entities.user.UserProfile
import profile.Profile
import profile.ProfileData

class UserProfileJson : UserProfile {
    /**
     * toProfile turns a missing id into 0, so the resulting Profile cannot be told apart from one
     * whose id really is 0.
     */
    @JvmField var id: Int? = null
    @JvmField var login: String? = null
    @JvmField var name: String? = null
    @JvmField var surname: String? = null
    @JvmField var nameFormatted: String? = null
    @JvmField var email: String? = null
    @JvmField var description: String? = null
    @JvmField var avatar: String? = null
    @JvmField var userType: String? = null
    @JvmField var role: String? = null
    @JvmField var language: String? = null
    @JvmField var timezone: String? = null
    @JvmField var points: Int? = null
    @JvmField var level: Int? = null
    @JvmField var certificationsCount: Int? = null
    @JvmField var coursesCount: Int? = null
    @JvmField var completedCoursesCount: Int? = null
    @JvmField var termsAccepted: Boolean? = null
    @JvmField var terms: String? = null
    @JvmField var lastLogin: String? = null
    @JvmField var active: Boolean? = null
    @JvmField var permissions: UserProfilePermissionsJson? = null
    @JvmField var badges: List<BadgeRealm>? = null
    @JvmField var courseProgress: GradeRecord? = null

    /** The profile as the app reads it (profile.Profile); messages and discussions are its primary and secondary permissions. */
    fun toProfile(): Profile = ProfileData(
        id = id ?: 0, login = login, name = name, surname = surname, nameFormatted = nameFormatted, email = email,
        description = description, avatar = avatar, role = role, certificationsCount = certificationsCount, terms = terms,
        termsAccepted = termsAccepted,
        permissions = permissions?.let {
            // Passes the permission flags by position in the order admin, instructor, learner,
            // messages, discussions, statistics, users. Reordering them here would hand each flag
            // to the wrong parameter. With no permissions object, the Profile gets null
            // permissions.
            ProfilePermissions(it.admin, it.instructor, it.learner, it.messages, it.discussions, it.statistics, it.users)
        }
    )
}
