/*
 * Cache that maps a key of type P to a loaded R when invoked.
 */
package util.cache

interface LoadingCache<P, R> : (P) -> R
