package app.search.items

import app.auth2.UnifiedSearchUnitResult
import app.sharedfile.SharedFileViewModel

/** An entry of the search screen: a recent query offered again, or a unit or file result that was tapped. */
sealed class SearchItem {
    data class RecentQuery(val text: String) : SearchItem()

    data class Loaded(val value: UnifiedSearchUnitResult) : SearchItem()

    data class FileResult(val file: SharedFileViewModel) : SearchItem()
}
