/*
 * Runs when the course list changes. When the view model's sort differs from the one last seen, it
 * re-attaches the decoration and scrolls to position 0.
 */
package app.courses.ui

import app.recorder.RecyclerViewScroller

class ScrollToTopOnChange internal constructor(private val fragment: CourseListFragment) : Function0<Unit> {
    override fun invoke() {
        if (fragment.sortOption != fragment.viewModel.state.refreshParams.sort) {
            fragment.attachDecoration()
            try {
                RecyclerViewScroller.scrollTo(fragment.binding.recyclerViewCourses, 0)
            } catch (e: Throwable) {
                // Errors are ignored
            }
        }
        // This is stored on every call, so the next change compares against this sort.
        fragment.sortOption = fragment.viewModel.state.refreshParams.sort
    }
}
