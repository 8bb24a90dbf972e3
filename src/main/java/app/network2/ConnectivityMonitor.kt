package app.network2

import kl.j_2

interface ConnectivityMonitor {
	fun isConnected(): Boolean

	fun getState(): ConnectivityState

	/**
	 * getState() gives one snapshot; this gives the states as a j_2.
	 */
	fun observeState(): j_2<ConnectivityState>

	fun refresh()
}
