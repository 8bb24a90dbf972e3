package app.profile

/**
 * What the user may use, from the profile's permissions; a missing flag is null. The primary
 * permission is messages, the secondary discussions.
 */
class ProfilePermissions(
    val admin: Boolean? = null,
    val instructor: Boolean? = null,
    val learner: Boolean? = null,
    val primaryPermission: Boolean? = null,
    val secondaryPermission: Boolean? = null,
    val statistics: Boolean? = null,
    val canViewUsers: Boolean? = null
)
