/*
 * Supplies pager pages for the units cached in the view model's state, reading it through a weak
 * reference, so a collected view model gives zero pages. Each page is a UnitContainerFragment that
 * carries a pending SetPageStateAction with its position, course, unit and view model. course must
 * be set before the first page is created.
 */
package unit2

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy
import course.progress.Course
import org.koin.core.component.KoinComponent
import java.lang.ref.WeakReference

internal class CoursePagerAdapter(fragment: Fragment, viewModel: SingleUnitViewModel) : ph.BaseFragmentAdapter(fragment), KoinComponent {

    var viewModelRef = WeakReference(viewModel)

    lateinit var course: Course

    init {
        // State is not restored until the adapter reports at least one item.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    fun itemAt(position: Int): course.model.Course? = viewModelRef.get()?.state?.unitCache?.getOrNull(position)

    /** The unit of the page at [position] (the pager's fragment tags carry it). */
    fun findUnit(position: Int) = itemAt(position)

    override fun getItemCount() = viewModelRef.get()?.state?.unitCache?.size ?: 0

    override fun createFragment(position: Int): Fragment {
        // A position with no cached unit gets a bare Fragment instead of a unit page.
        val item = itemAt(position) ?: return Fragment()
        val course = this.course
        val viewModel = viewModelRef.get()
        val fragment = UnitContainerFragment()
        fragment.pendingSetup = SetPageStateAction(fragment, position, course, item, viewModel)
        return fragment
    }
}
