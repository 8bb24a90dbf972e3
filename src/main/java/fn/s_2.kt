/*
 * Memberless interface with five contravariant input types and a covariant result R.
 */
package fn

interface s_2<in P1, in P2, in P3, in P4, in P5, out R>
