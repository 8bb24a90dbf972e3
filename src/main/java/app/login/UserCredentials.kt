package app.login

import storage.KeyValueStore

/** The credentials kept across launches in the app's key-value store. */
class UserCredentials(private val store: KeyValueStore) : LoginRepository {

    override fun getUsername(): String? = store.get("username")

    override fun setUsername(username: String?) = store.put("username", username)

    override fun getPassword(): String? = store.get("password")

    override fun setPassword(password: String?) = store.put("password", password)

    override fun getSessionId(): String? = store.get("session_id")

    override fun saveCredentials(password: String?, sessionId: String?) {
        store.put("password", password)
        store.put("session_id", sessionId)
    }

    override fun clear() {
        store.put("username", null)
        store.put("password", null)
        store.put("session_id", null)
    }
}
