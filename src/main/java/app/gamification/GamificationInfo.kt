package app.gamification

/**
 * The user's points, level, rank, streak and badges; every field may be missing.
 */
interface GamificationInfo {
    fun points(): Int?
    fun level(): Int?
    fun rank(): Int?
    fun streakDays(): Int?
    fun badges(): List<BadgeInfo>?
}
