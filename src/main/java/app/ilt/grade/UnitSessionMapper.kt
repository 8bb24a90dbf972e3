package app.ilt.grade

import app.model4.Quiz2
import app.util.optional.Nullable
import course.model.Course
import io.reactivex.rxjava3.functions.Function

/** The reloaded unit as the ILT screen's Success: its sessions and grade under [courseId]. */
class UnitSessionMapper(private val courseId: Int) : Function<Nullable<Course>, UnitSessionsViewModel.Result> {
    override fun apply(unit: Nullable<Course>): UnitSessionsViewModel.Result =
        UnitSessionsViewModel.Result.Success(
            UnitSessionsViewModel.UnitInfo.fromUnit((unit.value as? Quiz2)?.ilt, courseId, unit.value?.completionStatus)
        )
}
