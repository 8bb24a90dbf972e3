/*
 * One-argument contract: method d maps a P1 value to an R.
 */
package fn

interface l_2<in P1, out R> {
    fun d(p1: P1): R
}
