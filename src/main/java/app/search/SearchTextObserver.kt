package app.search

import app.search.items.SearchItem

/** Puts the text of a clicked recent search into the search bar. */
class SearchTextObserver(private val fragment: UnifiedSearchFragment) : (SearchItem.RecentQuery) -> Unit {

    override fun invoke(event: SearchItem.RecentQuery) {
        // set text
        val text = event.text
        // Replaces the whole query with the clicked text.
        fragment.binding.searchBar.setText(text)
    }
}
