package app.html

import app.model4.Quiz2
import data.repository.CourseUnitRepository
import domain.repository.TestState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * CourseUnitRepository.initiateTests' step: puts the stored tests into [state] for [courseId] and
 * emits it. With none stored, the repository's logger notes it. [kind] numbers the step in its chain.
 */
class TestStatusHandler(
    private val repository: CourseUnitRepository,
    private val state: TestState,
    private val courseId: Int,
    kind: Int,
) : Function<List<Quiz2>, ObservableSource<TestState>> {
    override fun apply(tests: List<Quiz2>): ObservableSource<TestState> {
        state.courseId = courseId
        state.tests = tests
        if (tests.isEmpty()) repository.log.logDebug("CourseUnitRepository", "no stored tests for course $courseId")
        return Observable.just(state)
    }
}
