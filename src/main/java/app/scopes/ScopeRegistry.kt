/*
 * Holds the known Koin scope qualifiers and a concurrent map of scopes keyed by id. The
 * constructor seeds both with one default root scope, whose qualifier and id are both "_".
 */
package app.scopes

import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import keys.StringKey
import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ScopeRegistry(val context: Koin) {
    val scopes = HashSet<Qualifier>()
    val cache = ConcurrentHashMap<String, Scope>()

    val defaultScope = Scope(DEFAULT_SCOPE, "_", true, context)

    /**
     * Registers the default scope in both collections, so neither starts empty.
     */
    init {
        scopes.add(defaultScope.scopeQualifier)
        cache.put(defaultScope.id, defaultScope)
    }

    companion object {
        val DEFAULT_SCOPE = StringKey("_")
        val EMPTY: app.scopes.ScopeRegistry? = null

        @JvmStatic
        fun defaultScopeKey(): StringKey = DEFAULT_SCOPE
    }
}
