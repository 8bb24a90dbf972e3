package listeners

import android.view.View
import app.course.ui.CourseDetailViewModel
import app.coursedetails.CourseDetailsFragment

/** The course details toolbar's right button (kind 1): reloads the course and its units. */
class FragmentToggleListener(private val fragment: CourseDetailsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.refreshSubject.onNext(CourseDetailViewModel.RefreshParams(reloadUnits = true))
    }
}
