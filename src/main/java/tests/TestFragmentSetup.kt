package tests

import app.quiz.TestFragment
import tests.model.TestDetails

/** Points a new test page's view model at the unit of [courseId]; a stored unit that holds its questions is used as it is. */
class TestFragmentSetup(
    private val fragment: TestFragment,
    private val courseId: Int,
    private val unitId: Int,
    private val test: TestDetails
) : () -> Unit {
    override fun invoke() {
        val state = fragment.viewModel.state
        state.courseId = courseId
        state.questionId = unitId
        if (test.unit.isComplete()) state.fetchedUnit = test.unit
        fragment.viewModel.viewReference = java.lang.ref.WeakReference(test.page)
    }
}
