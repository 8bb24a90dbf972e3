package app.search

import app.coursedetails.NestedScrollable

/** Get result fragment for course unit search. */
object CourseUnitSearchFactory : () -> NestedScrollable {

    override fun invoke(): NestedScrollable {
        // Returns a new unit result fragment on every call.
        return app.search3.SearchResultsFragment()
    }
}
