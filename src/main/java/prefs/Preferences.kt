package prefs

/** The user's screen settings that outlive a screen (AccessStatusProvider.DEFAULT_IMPL holds them). */
interface Preferences {
    /** Whether the screen orientation is locked to the one it had when the lock was set. */
    var rotationEnabled: Boolean
}
