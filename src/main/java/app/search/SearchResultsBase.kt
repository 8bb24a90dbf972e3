/*
 * Fragment base whose default top padding is maxResults, which is 40 unless changed.
 */
package app.search

import app.coursedetails.NestedScrollableFragment

abstract class SearchResultsBase(layoutId: Int) : NestedScrollableFragment(layoutId) {
    var maxResults: Int? = 40
    override fun getDefaultTopPadding(): Int? = maxResults
}
