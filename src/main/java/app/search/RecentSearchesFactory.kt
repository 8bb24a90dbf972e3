package app.search

import app.coursedetails.NestedScrollable

/** Get result fragment for course file search. */
object RecentSearchesFactory : () -> NestedScrollable {

    override fun invoke(): NestedScrollable {
        // Returns a new files result fragment on every call.
        return searchresults.SearchResultsFragment()
    }
}
