package app.search2

import android.view.View
import model.Course

/** A course row tapped: the course goes to the adapter's clicks. */
class ResultClickListener(private val adapter: SearchResultsAdapter, private val course: Course) : View.OnClickListener {
    override fun onClick(view: View) = adapter.clickSubject.onNext(course)
}
