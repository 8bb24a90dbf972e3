/*
 * A cache source modelled as a no-argument function that returns T.
 */
package util.cache

interface CacheSource<T> : () -> T
