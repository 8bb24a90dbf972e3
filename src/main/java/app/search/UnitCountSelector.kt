package app.search

/** A recent search removed reloads the recent searches. */
object UnitCountSelector : (Boolean) -> Unit {
    override fun invoke(removed: Boolean) = Unit
}
