package unit2

/**
 * Discards every throwable it receives. The shared instance holds no state.
 */
class IgnoreErrorCallback : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {

        // The error is ignored on purpose.
    }

    companion object {

        val instance = IgnoreErrorCallback()
    }
}
