/*
 * Fragment factory that builds a new TestFragment on each call. It sets the fragment's
 * onCreateCallback to a TestFragmentSetup that carries the course id, the unit id and the test
 * details.
 */
package app.screen.factories

import app.quiz.TestFragment
import tests.TestFragmentSetup
import tests.model.TestDetails

class CourseFlowScreen(
    private val courseId: Int,
    private val unitId: Int,
    private val test: TestDetails
) : () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment {
        val fragment = TestFragment()
        fragment.onCreateCallback = TestFragmentSetup(
            fragment,
            courseId,
            unitId,
            test
        )
        return fragment
    }
}
