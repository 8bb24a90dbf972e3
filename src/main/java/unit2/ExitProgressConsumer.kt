package unit2

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer
import course.model.Course as CourseUnit

/** Notes that the progress of the unit the player left was saved. */
object ExitProgressConsumer : Consumer<CourseUnit> {
    override fun accept(unit: CourseUnit) {
        Log.d("UnitFragment", "Progress saved for unit ${unit.id}")
    }
}
