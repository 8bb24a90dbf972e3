/*
 * Three connectivity cases; only Reachable carries data, an integer connection type.
 */
package app.network2

sealed class ConnectivityState {
	data class Reachable(val connectionType: Int) : ConnectivityState()

	object Unknown : ConnectivityState()

	object Unavailable : ConnectivityState()
}
