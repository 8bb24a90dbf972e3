package app.gamification

/**
 * A badge the user has earned; every field may be missing.
 */
interface BadgeInfo {
    fun name(): String?
    fun slug(): String?
    fun imageUrl(): String?
    fun iconUrl(): String?
    fun description(): String?
    fun code(): String?

    /** When the user was given the badge, where the server says. */
    fun issuedOnTimestamp(): String? = null
}
