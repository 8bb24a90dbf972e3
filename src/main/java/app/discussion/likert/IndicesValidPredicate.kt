/*
 * Accepts a selection only when both indices are zero or more.
 */
package app.discussion.likert

class IndicesValidPredicate {
    companion object : (Pair<Int, Int>) -> Boolean {
        override fun invoke(selection: Pair<Int, Int>) = selection.first > -1 && selection.second > -1
    }
}
