/*
 * Four-argument contract: method f takes P1 through P4 and returns R.
 */
package fn

interface r_2<in P1, in P2, in P3, in P4, out R> {
    fun f(p1: P1, p2: P2, p3: P3, p4: P4): R
}
