package com.ixnolor.android.core.platform.data.entities.generated.user

import com.ixnolor.android.core.domain.entities.user.UserProfile

class UserProfileJson : UserProfile {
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
}
