/*
 * Ignores its Unit input and calls fragment.loadCourses with first and reload both set.
 */
package app.courses.ui

class ReloadCoursesAction internal constructor(private val fragment: CourseListFragment) : Function1<Unit, Any?> {
    override fun invoke(u: Unit): Any? {
        return fragment.loadCourses(first = true, reload = true)
    }

}
