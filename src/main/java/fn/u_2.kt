/*
 * Memberless interface with seven contravariant input types and a covariant result R.
 */
package fn

interface u_2<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R>
