/*
 * Persists a three-way state and an on/off flag as text under two keys of a key-value store,
 * translating the state to and from the stored theme words.
 */
package app.access.impl

import app.access.AccessStateHolder
import app.access.UnitAccessState
import storage.KeyValueStore

/**
 * The user's theme (automatic until one is chosen) and the Wi-Fi-only download setting, kept
 * across launches.
 */
class AccessStateStore(private val store: KeyValueStore) : AccessStateHolder {

    override fun setState(value: UnitAccessState) = store.put(
        KEY_THEME,
        when (value) {
            // Locked stores null, and any other stored text, or none, reads back as Locked.
            UnitAccessState.Locked -> null
            UnitAccessState.Restricted -> DARK
            UnitAccessState.Open -> LIGHT
        }
    )

    override fun getState(): UnitAccessState = when (store.get(KEY_THEME)) {
        DARK -> UnitAccessState.Restricted
        LIGHT -> UnitAccessState.Open
        else -> UnitAccessState.Locked
    }

    override fun setEnabled(value: Boolean) = store.put(KEY_WIFI_DOWNLOAD, value.toString())

    /**
     * Only "true", in any letter case, reads as enabled; missing or other text is false.
     */
    override fun isEnabled(): Boolean = store.get(KEY_WIFI_DOWNLOAD).toBoolean()

    private companion object {
        const val KEY_THEME = "theme"
        const val KEY_WIFI_DOWNLOAD = "wifi_download"
        const val DARK = "dark"
        const val LIGHT = "light"
    }
}
