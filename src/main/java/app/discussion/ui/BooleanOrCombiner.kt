/*
 * Combines two flags so that the result is true when either one is true.
 */
package app.discussion.ui

object BooleanOrCombiner : (Boolean, Boolean) -> Boolean {

    override fun invoke(b1: Boolean, b2: Boolean) = b1 || b2
}
