package storage

import android.content.SharedPreferences

/** Small text values kept across launches, in the app's SharedPreferences. null removes a key. */
class KeyValueStore(private val preferences: SharedPreferences) {

    fun get(key: String): String? = preferences.getString(key, null)

    fun put(key: String, value: String?) {
        preferences.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }
}
