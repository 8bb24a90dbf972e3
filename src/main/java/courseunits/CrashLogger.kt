package courseunits

import android.util.Log

/** Logs an error that ended a refresh stream of the course details screen. */
class CrashLogger private constructor() : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Log.e("CourseDetails", "refresh failed", error)
    }

    companion object {
        @JvmField
        val INSTANCE = CrashLogger()
    }
}
