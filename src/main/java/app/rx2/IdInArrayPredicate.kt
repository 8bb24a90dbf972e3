package app.rx2

/** Accepts an editor action whose id is one of [ids] (for rxbinding's editorActions). */
class IdInArrayPredicate(private val ids: IntArray) : (Int) -> Boolean {
    override fun invoke(actionId: Int): Boolean = actionId in ids
}
