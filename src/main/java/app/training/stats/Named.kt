/*
 * Something with an optional name and description, where either may be null.
 */
package app.training.stats

interface Named {
    companion object {
        const val NAMED_FLAG = 0
    }
    /** The branch's address. */
    fun describe(): String?
    val name: String?
}
