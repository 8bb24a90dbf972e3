/*
 * Declares factory methods for this package's cache types. These are keyed caches built from a
 * compute or loader function, single values with a default, with callbacks or loaded lazily, a
 * source, a view and a mutable cache.
 */
package util.cache

interface CacheFactory {

    fun <K, V> computeCache(compute: (K) -> V): ComputeCache<K, V>

    fun <K, V> loading(loader: (K) -> V): LoadingCache<K, V>

    fun <T> valueWithDefault(provider: () -> T, default: T): CacheValue<T>

    fun <T> valueWithCallbacks(
        provider: () -> T,
        onLoaded: (Boolean) -> T,
        onChanged: (T) -> Unit,
    ): CacheValue<T>

    fun <T> lazyValue(provider: () -> T): CacheValue<T>

    fun <T> source(provider: () -> T): CacheSource<T>

    fun <K, V> view(): CacheView<K, V>

    fun <K, V> mutable(): MutableCache<K, V>

}
