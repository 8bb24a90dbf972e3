/*
 * Copies a page's index, course and unit into the container fragment's page state, and stores a
 * weak reference to the pager's view model, which may hold null.
 */
package unit2

import course.progress.Course
import java.lang.ref.WeakReference

internal class SetPageStateAction(private val fragment: UnitContainerFragment, private val index: Int, private val course: Course, private val item: course.model.Course, private val viewModel: SingleUnitViewModel?) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.pageState.position = index
        fragment.viewModel.pageState.course = course
        fragment.viewModel.pageState.item = item
        fragment.viewModel.containerRef = WeakReference(viewModel)
    }
}
