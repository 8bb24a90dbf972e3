/*
 * Two-argument contract: method h takes a P1 and a P2 and returns an R.
 */
package fn

interface p_2<in P1, in P2, out R> {
    fun h(p1: P1, p2: P2): R
}
