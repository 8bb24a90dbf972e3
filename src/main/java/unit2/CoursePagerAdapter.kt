package unit2

import androidx.fragment.app.Fragment
import course.progress.Course
import org.koin.core.component.KoinComponent
import java.lang.ref.WeakReference

internal class CoursePagerAdapter(fragment: Fragment, viewModel: SingleUnitViewModel) : ph.a_2(fragment), KoinComponent {

    /**
     * Held weakly; once the view model is gone the count becomes 0 and pages become blank
     * fragments.
     */
    private var viewModelRef = WeakReference(viewModel)

    /**
     * Must be set before the first page is created, or reading it throws.
     */
    lateinit var course: Course

    init {
        s(2)
    }

    private fun itemAt(position: Int): course.model.Course? = viewModelRef.get()?.state?.items?.getOrNull(position)

    override fun e() = viewModelRef.get()?.state?.items?.size ?: 0

    override fun v(position: Int): Fragment {
        // A position with no item gets an empty Fragment.
        val item = itemAt(position) ?: return Fragment()
        val course = this.course
        val viewModel = viewModelRef.get()
        val fragment = UnitContainerFragment()
        // Page state is applied later through pendingSetup instead of being set here.
        fragment.pendingSetup = SetPageStateAction(fragment, position, course, item, viewModel)
        return fragment
    }
}
