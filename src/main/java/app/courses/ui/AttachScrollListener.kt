/*
 * Registers a ScrollToTopOnChange for this fragment as the course list's change callback through
 * RecyclerViewScroller. Any throwable from reading the binding or attaching it is swallowed.
 */
package app.courses.ui

import app.recorder.RecyclerViewScroller

class AttachScrollListener internal constructor(private val fragment: CourseListFragment) : Function0<Unit> {
    override fun invoke() {
        try {
            val recyclerViewCourses = fragment.binding.recyclerViewCourses
            RecyclerViewScroller.attachOnChange(recyclerViewCourses, ScrollToTopOnChange(fragment))
        } catch (e: Throwable) {
            // Errors are ignored
        }
    }
}
