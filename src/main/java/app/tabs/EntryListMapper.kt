package app.tabs

import app.bridge.CourseSearchFacade
import app.download.DownloadEntry
import io.reactivex.rxjava3.functions.Function

/** The loaded recent searches become [facade]'s entries and are passed on. [step] is the facade's number for this step. */
class EntryListMapper(
    private val facade: CourseSearchFacade,
    private val step: Int
) : Function<List<DownloadEntry>, MutableList<DownloadEntry>> {
    override fun apply(entries: List<DownloadEntry>): MutableList<DownloadEntry> {
        facade.entries = entries
        return entries.toMutableList()
    }
}
