package profile

/** The signed-in user's profile as the repositories hand it out (TestRepository.getScores, the discussion screens). */
interface Profile {
    val id: Int

    fun getSettings(): ProfileSettings?
}
