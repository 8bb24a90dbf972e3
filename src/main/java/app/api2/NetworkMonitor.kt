/*
 * Reports connectivity as a ConnectivityState and publishes changes on a BehaviorSubject held in
 * the companion, so every instance shares one stream that starts at Unknown. Constructing a
 * monitor pushes a first reading taken from the legacy active-network info. Calling refresh then
 * registers a default-network callback, which pushes getState on each available or lost event.
 * getState reads network capabilities on API 23 and later and falls back to the legacy reading
 * below that.
 */
package app.api2

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import app.network2.ConnectivityMonitor
import app.network2.ConnectivityState
import app.rx.Observable
import app.rx.BehaviorSubject

class NetworkMonitor(context: Context) : ConnectivityMonitor {

    companion object {
        private val networkState = BehaviorSubject.createDefault<ConnectivityState>(ConnectivityState.Unknown)

        /**
         * A null manager, no active network or a disconnected network all give Unavailable; a
         * mobile network gives Reachable(2), and any other connected type gives Reachable(1).
         */
        fun currentNetworkFrom(manager: ConnectivityManager?): ConnectivityState {
            val net = manager?.activeNetworkInfo
            return if (net == null) {
                ConnectivityState.Unavailable
            } else if (!net.isConnected) {
                ConnectivityState.Unavailable
            } else if (net.type == ConnectivityManager.TYPE_MOBILE) {
                ConnectivityState.Reachable(2)
            } else {
                ConnectivityState.Reachable(1)
            }
        }

        fun updateNetworkState(context: Context?) {
            // A null context leaves the manager null, which reports Unavailable.
            val cm = context?.getSystemService("connectivity") as? ConnectivityManager
            networkState.onNext(currentNetworkFrom(cm))
        }
    }

    private val connectivityManager = context.getSystemService("connectivity") as? ConnectivityManager
    private var started = false

    init {
        updateNetworkState(context)
    }

    override fun observeState(): Observable<ConnectivityState> = networkState

    override fun getState(): ConnectivityState {
        return if (Build.VERSION.SDK_INT >= 23) {
            val nw = connectivityManager?.activeNetwork
            // No active network gives Unavailable, while a network whose capabilities cannot be
            // read gives Unknown.
            if (nw == null) {
                ConnectivityState.Unavailable
            } else {
                val caps = connectivityManager?.getNetworkCapabilities(nw)
                if (caps == null) {
                    ConnectivityState.Unknown
                } else {
                    // The checks run in order and the first matching transport wins, so a network
                    // with both transport 1 and transport 0 reports Reachable(1). Transports 5 and
                    // 6 count only on the API levels checked.
                    when {
                        caps.hasTransport(1) -> ConnectivityState.Reachable(1)
                        caps.hasTransport(3) -> ConnectivityState.Reachable(1)
                        caps.hasTransport(2) -> ConnectivityState.Reachable(1)
                        Build.VERSION.SDK_INT >= 27 && caps.hasTransport(6) -> ConnectivityState.Reachable(1)
                        Build.VERSION.SDK_INT >= 26 && caps.hasTransport(5) -> ConnectivityState.Reachable(1)
                        caps.hasTransport(0) -> ConnectivityState.Reachable(2)
                        else -> ConnectivityState.Unknown
                    }
                }
            }
        } else {
            currentNetworkFrom(connectivityManager)
        }
    }

    /**
     * Unknown counts as connected; only Unavailable returns false.
     */
    override fun isConnected(): Boolean = getState() != ConnectivityState.Unavailable

    override fun refresh() {
        // started is set even when no callback was registered, which happens for a null manager or
        // below API 24, so later calls never try again.
        if (started) return
        val cm = connectivityManager
        if (cm != null && Build.VERSION.SDK_INT >= 24) {
            cm.registerDefaultNetworkCallback(networkCallback)
        }
        started = true
    }

    /**
     * This is declared after init, but init only calls updateNetworkState, which never touches
     * this callback.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: android.net.Network) {
            networkState.onNext(getState())
        }

        override fun onLost(network: android.net.Network) {
            networkState.onNext(getState())
        }
    }
}
