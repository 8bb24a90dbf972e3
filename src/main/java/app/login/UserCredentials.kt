package app.login

import storage.KeyValueStore

/**
 * The credentials kept across launches in the app's key-value store. The app's earlier version left
 * its sign-in in the same store under the "legacy_" keys (oj.LegacyStorage reads and clears them).
 */
class UserCredentials(private val store: KeyValueStore) : LoginRepository {

    override fun getUsername(): String? = store.get("username")

    override fun setUsername(username: String?) = store.put("username", username)

    override fun getPassword(): String? = store.get("password")

    override fun setPassword(password: String?) = store.put("password", password)

    override fun getSessionId(): String? = store.get("session_id")

    override fun setSessionId(sessionId: String?) = store.put("session_id", sessionId)

    override fun saveCredentials(username: String?, password: String?) {
        store.put("username", username)
        store.put("password", password)
    }

    override fun hasLegacyCredentials(): Boolean = store.get("legacy_username") != null

    override fun clear() {
        store.put("username", null)
        store.put("password", null)
        store.put("session_id", null)
    }
}
