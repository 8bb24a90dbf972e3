/*
 * Reads a profile's enabled and visible settings once, at construction. A null profile or missing
 * settings leaves both flags false.
 */
package app.discussion.ui

import profile.Profile

class RecipientFlags(profile: Profile? = null) {

    val isEnabled: Boolean

    val isVisible: Boolean

    init {
        profile?.getSettings()?.getActive() ?: false
        isEnabled = profile?.getSettings()?.getEnabled() ?: false
        isVisible = profile?.getSettings()?.getVisible() ?: false
    }
}
