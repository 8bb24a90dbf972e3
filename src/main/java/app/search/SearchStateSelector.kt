package app.search

/** Something is loading: the recent searches, the catalog search or the files search. */
object SearchStateSelector : (Boolean, Boolean, Boolean) -> Boolean {
    override fun invoke(recentLoading: Boolean, searchLoading: Boolean, filesLoading: Boolean): Boolean =
        recentLoading || searchLoading || filesLoading
}
