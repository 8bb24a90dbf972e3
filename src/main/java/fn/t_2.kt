/*
 * Memberless interface with six contravariant input types and a covariant result R.
 */
package fn

interface t_2<in P1, in P2, in P3, in P4, in P5, in P6, out R>
