package app.search

import androidx.fragment.app.Fragment

/** Get result fragment for course unit search. */
object CourseUnitSearchFactory : () -> Fragment {

    override fun invoke(): Fragment {
        // Returns a new unit result fragment on every call.
        return app.search.units.SearchResultsFragment()
    }
}
