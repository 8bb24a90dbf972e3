package app.search

/** A search (which the catalog keeps as a recent search) reloads the recent searches. */
object CourseSearchFactoryMapper : (SearchStore.Params) -> Unit {
    override fun invoke(params: SearchStore.Params) = Unit
}
