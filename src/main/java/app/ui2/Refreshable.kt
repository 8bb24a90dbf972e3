/*
 * Contract with one method, refresh(), for objects that can be refreshed.
 */
package app.ui2

interface Refreshable {
    fun refresh()
}
