/*
 * Checks a pair and passes only when neither of its two values is null.
 */
package app.discussion.ui

object BothValuesPresentCheck :
        (Pair<*, *>) -> Boolean {

    override fun invoke(pair: Pair<*, *>) = pair.first != null && pair.second != null
}
