/*
 * Caches Java class names per KClass in a concurrent map, so each name is read from the class at
 * most once per key under normal use.
 */
@file:JvmName("ClassNameCache")

package classname.cache

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * ConcurrentHashMap allows lookups and stores from several threads; it rejects null keys and
 * values, but Java class names are never null.
 */
@JvmField
val nameCache: MutableMap<KClass<*>, String> = ConcurrentHashMap()

fun KClass<*>.classNameOf(): String {
    val cache = nameCache
    var name = cache[this]
    // Two threads missing at once both compute and store the same name, so the later store leaves
    // an equal value.
    if (name == null) {
        name = this.java.name
        cache[this] = name
    }
    return name
}
