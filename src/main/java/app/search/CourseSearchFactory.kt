package app.search

import app.coursedetails.NestedScrollable

/** Get result fragment for course search. */
object CourseSearchFactory : () -> NestedScrollable {

    override fun invoke(): NestedScrollable {
        // Returns a new course result fragment on every call.
        return app.search2.SearchResultsFragment()
    }
}
