package oj

import storage.KeyValueStore

/**
 * The sign-in that the app's earlier version left in the key-value store: the domain it used (kept
 * as "language"), the username, and the password kept per username. DefaultUserSession moves it into
 * the credentials once and then clears it.
 */
class LegacyStorage(private val store: KeyValueStore) {

    fun getLanguage(): String? = store.get("legacy_language")

    fun getUsername(): String? = store.get("legacy_username")

    fun getPassword(username: String): String? = store.get("legacy_password_$username")

    fun clear() {
        getUsername()?.let { store.put("legacy_password_$it", null) }
        store.put("legacy_language", null)
        store.put("legacy_username", null)
    }
}
