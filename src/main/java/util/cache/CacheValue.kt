/*
 * A cached value, exposed as a no-argument function that returns it.
 */
package util.cache

interface CacheValue<T> : () -> T
