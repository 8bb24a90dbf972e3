/*
 * Memberless interface with eight contravariant input types and a covariant result R.
 */
package fn

interface v_2<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R>
