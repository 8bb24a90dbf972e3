package app.search

import androidx.fragment.app.Fragment

/** Get result fragment for course file search. */
object RecentSearchesFactory : () -> Fragment {

    override fun invoke(): Fragment {
        // Returns a new files result fragment on every call.
        return app.search.files.SearchResultsFragment()
    }
}
