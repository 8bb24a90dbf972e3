/*
 * Reads the first value of a pair as a Boolean flag.
 */
package app.discussion.ui

object FirstElementIsTrue : (Pair<*, *>) -> Boolean {

    override fun invoke(it: Pair<*, *>) = it.first as Boolean
}
