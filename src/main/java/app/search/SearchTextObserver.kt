package app.search

import app.recentsearch.RecentSearchEvent

/** Puts the text of a clicked recent search into the search bar. */
class SearchTextObserver(private val fragment: UnifiedSearchFragment) : (RecentSearchEvent.SearchTextEvent) -> Unit {

    override fun invoke(event: RecentSearchEvent.SearchTextEvent) {
        // set text
        val text = event.text
        // Replaces the whole query with the clicked text.
        fragment.binding.searchBar.setText(text)
    }
}
