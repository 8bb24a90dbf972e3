/*
 * Rejects every selection pair; a stream filtered by it emits nothing.
 */
package app.discussion.likert

class AlwaysFalsePredicate {
    companion object : (Pair<Int, Int>) -> Boolean {
        override fun invoke(selection: Pair<Int, Int>) = false
    }
}
