package app.html

import android.content.Context
import storage.KeyValueStore

/** The app's key-value store over its shared preferences (the same file the platform module opens). */
fun PreferenceStore(context: Context) = KeyValueStore(context.getSharedPreferences("key_value_store", Context.MODE_PRIVATE))
