package app.network2

import io.reactivex.rxjava3.core.Observable
import kl.j_2

interface ConnectivityMonitor {
	fun isConnected(): Boolean

	fun getState(): ConnectivityState

	/**
	 * getState() gives one snapshot; this gives the states as an Observable.
	 */
	fun observeState(): j_2<ConnectivityState>

	fun refresh()
}
