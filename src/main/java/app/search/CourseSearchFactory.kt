package app.search

import androidx.fragment.app.Fragment

/** Get result fragment for course search. */
object CourseSearchFactory : () -> Fragment {

    override fun invoke(): Fragment {
        // Returns a new course result fragment on every call.
        return app.search.courses.SearchResultsFragment()
    }
}
