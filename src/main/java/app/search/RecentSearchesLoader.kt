/*
 * Wraps each recent query string as a RecentQuery and enables clear-all only if any exist. It then
 * replaces the adapter's list, redraws it in full and refreshes visibility.
 */
package app.search

import app.search.items.SearchItem

class RecentSearchesLoader(private val owner: UnifiedSearchFragment) : (List<String>) -> Unit {
    override fun invoke(names: List<String>) {
        val result = ArrayList<SearchItem.RecentQuery>(names.size)
        for (it in names) {
            result.add(SearchItem.RecentQuery(it))
        }
        owner.clearAllEnabled = result.isNotEmpty()
        owner.adapter.items = result
        owner.adapter.notifyDataSetChanged()
        owner.updateVisibility()
    }
}
