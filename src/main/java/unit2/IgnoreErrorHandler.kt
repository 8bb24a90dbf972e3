package unit2

/**
 * Error consumer that discards every throwable. The shared instance holds no state.
 */
class IgnoreErrorHandler : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {

        // The error is ignored on purpose.
    }

    companion object {

        val instance = IgnoreErrorHandler()
    }
}
