/*
 * Single-method source of the app's version as a non-null string.
 */
package app.util2

interface AppVersionProvider {
    fun getAppVersion(): String
}
