package app.callbacks2

import app.model4.CourseUnit
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateResponseJson
import course.model.Submission
import data.repository.CourseUnitRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * CourseUnitRepository.getResponseStatuses' error step: when the unit updates can't be sent, logs
 * it and keeps the stored-unit updates among [submissions] to send later, then goes on with no
 * server answer (an empty map). [kind] numbers the step in its chain.
 */
class CallbackAdapterLite(
    private val repository: CourseUnitRepository,
    private val submissions: List<Submission>,
    kind: Int,
) : Function<Throwable, ObservableSource<Map<String, UnitUpdateResponseJson>>> {
    override fun apply(error: Throwable): ObservableSource<Map<String, UnitUpdateResponseJson>> {
        repository.log.logThrowable(error, "CourseUnitRepository", "Could not send unit updates.")
        return repository.dbCourses.saveUnits(submissions.filterIsInstance<CourseUnit>())
            .map { emptyMap<String, UnitUpdateResponseJson>() }
    }
}
