package app.network2

import io.reactivex.rxjava3.core.Observable

interface ConnectivityMonitor {
	fun isConnected(): Boolean

	fun getState(): ConnectivityState

	/**
	 * getState() gives one snapshot; this gives the states as an Observable.
	 */
	fun observeState(): Observable<ConnectivityState>

	fun refresh()
}
