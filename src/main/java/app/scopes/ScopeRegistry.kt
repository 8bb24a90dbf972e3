package app.scopes

import app.util.optional.Container
import di.scope.ScopeEntry
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import keys.QualifierKey
import keys.StringKey

class ScopeRegistry(val context: Container) {
    val scopes = HashSet<QualifierKey>()
    val cache = ConcurrentHashMap<String, ScopeEntry>()

    val defaultScope = ScopeEntry(DEFAULT_SCOPE, "_", true, context)

    /**
     * The default scope goes into both the qualifier set and the id cache, so it exists before any
     * other scope.
     */
    init {
        scopes.add(defaultScope.qualifier)
        cache.put(defaultScope.id, defaultScope)
    }

    companion object {
        val DEFAULT_SCOPE = StringKey("_")
        val EMPTY: app.scopes.ScopeRegistry? = null

        @JvmStatic
        fun defaultScopeKey(): StringKey = DEFAULT_SCOPE
    }
}
