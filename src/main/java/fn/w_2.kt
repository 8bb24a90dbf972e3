/*
 * Nine-argument contract: method g takes P1 through P9 and returns R.
 */
package fn

interface w_2<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, out R> {
    fun g(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6, p7: P7, p8: P8, p9: P9): R
}
