package app.search

/** The recent searches cleared reloads them. */
object EmptyCountSelector : (Boolean) -> Unit {
    override fun invoke(cleared: Boolean) = Unit
}
