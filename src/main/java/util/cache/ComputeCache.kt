/*
 * Keyed cache, typed as a function from a key P to a result R.
 */
package util.cache

interface ComputeCache<P, R> : (P) -> R
