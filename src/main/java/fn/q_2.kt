/*
 * Three-argument contract: method e takes P1, P2 and P3 and returns R.
 */
package fn

interface q_2<in P1, in P2, in P3, out R> {
    fun e(p1: P1, p2: P2, p3: P3): R
}
