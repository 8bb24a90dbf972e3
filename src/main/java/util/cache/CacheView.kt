/*
 * Generic marker interface for a keyed cache view; it declares no members.
 */
package util.cache

interface CacheView<K, V>
