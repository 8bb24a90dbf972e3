package prefs

/**
 * The user's app settings that the screens read; the app's access-status default implements it.
 */
interface Preferences {
    /** Whether the screen orientation is locked to the one it had when the lock was turned on. */
    var rotationEnabled: Boolean
}
