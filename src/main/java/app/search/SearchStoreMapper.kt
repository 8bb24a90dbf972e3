package app.search

import app.search.items.SearchItem

/** Lets a tapped unit through at most once a second, so a double tap opens it once. */
class SearchStoreMapper(private val store: SearchStore) : (SearchItem) -> Boolean {
    override fun invoke(item: SearchItem): Boolean = store.isIntervalElapsed(1000)
}
