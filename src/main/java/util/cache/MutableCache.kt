package util.cache

/**
 * Declares no members; CacheFactory.mutable produces instances of it.
 */
interface MutableCache<K, V>
