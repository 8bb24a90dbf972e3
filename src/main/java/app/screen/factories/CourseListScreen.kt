/*
 * Stateless factory that returns a new CourseListFragment each time it is invoked.
 */
package app.screen.factories

import app.courses.ui.CourseListFragment

object CourseListScreen : () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment {
        return CourseListFragment()
    }
}
