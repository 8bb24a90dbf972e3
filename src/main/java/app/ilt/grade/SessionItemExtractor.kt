package app.ilt.grade

/**
 * Takes the session out of an adapter (position, session) pair.
 */
class SessionItemExtractor : (Pair<Int, IltSession>) -> IltSession {
    override fun invoke(value: Pair<Int, IltSession>): IltSession {
        // The adapter position is dropped, and only the session reaches the action mapper.
        return value.second
    }
}
