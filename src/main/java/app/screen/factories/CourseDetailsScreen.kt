/*
 * Fragment factory that builds a new CourseDetailsFragment on each call. It sets the fragment's
 * onCreateCallback to a StateInitializer that holds the fragment, the course id and the course.
 */
package app.screen.factories

import androidx.fragment.app.Fragment
import app.coursedetails.CourseDetailsFragment
import app.coursedetails.StateInitializer
import model.Course

class CourseDetailsScreen(private val courseId: Int, private val course: Course) :
        Function0<Fragment> {
    override fun invoke(): Fragment {
        val fragment = CourseDetailsFragment()
        fragment.onCreateCallback = StateInitializer(
            fragment,
            courseId,
            course
        )
        return fragment
    }
}
