/*
 * Starts, pauses, resumes or stops unit content downloads as connectivity changes, and runs course
 * and enrollment syncs on request. On construction it registers a client-too-old event handler
 * that latches a flag and stops all downloads, subscribes to connectivity states, then asks the
 * monitor to refresh. onReachabilityChanged, reached through stop() and updateStatus, picks the
 * download state from the connectivity state, unless the latched flag makes it do nothing. Each
 * sync fetches only while connected with a ready user session, and passes its results and
 * finishedCallback to callback objects.
 */
package app.quiz2

import com.ixnolor.android.core.platform.util.EventBus
import app.download.DownloadInfo
import app.util2.Logger2
import app.platform2.ConfigHolder
import unit.PlaybackControl
import unit.UnitController
import tj.CoursesRepository
import tj.fetchCourses
import tj.fetchEnrollments
import app.network2.ConnectivityMonitor
import app.network2.ConnectivityState
import app.mapping.MultiCallback
import app.download2.UnitContentDownloader
import app.callbacks2.DispatchingCallback
import app.callbacks2.ErrorResponseMapper
import io.reactivex.rxjava3.internal.functions.Functions
import app.rx2.x

class ContentSyncManager(
        @JvmField val log: Logger2,
        private val config: DownloadInfo,
        eventBus: EventBus,
        private val reachabilityManager: ConnectivityMonitor,
        private val userSession: UnitController,
        private val coursesRepository: CoursesRepository,
        private val unitContentDownloader: UnitContentDownloader
): PlaybackControl {
    private var syncAttempts = 0
    /**
     * Set by the client-too-old event and never cleared here, so after that event no connectivity
     * change can restart downloads.
     */
    private var clientTooOld = false
    @JvmField val logger: Logger2 = log
    /** While set, connectivity changes are neither recorded nor start a sync. */
    @JvmField var paused = false
    /** When the last sync on a connectivity change started. */
    @JvmField var lastSyncTime = 0
    /**
     * The app's settings, as the connectivity step (MultiCallback 17) reads its sync interval: set before init subscribes
     * that step, which runs at once with the current connectivity.
     */
    @JvmField
    val settings: DownloadInfo = config

    init {
        // The handler ignores the event payload.
        eventBus.register("com.epignosishq.action.CLIENT_TOO_OLD") { map ->
            clientTooOld = true

            unitContentDownloader.stopAll()
        }

        // Errors on the state stream go to RxJava's missing-error handler, and completion does
        // nothing.
        reachabilityManager.observeState().subscribe(MultiCallback(this, 17), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)

        // Runs after the subscription, so any state this refresh emits is already observed.
        reachabilityManager.refresh()
    }

    override fun start() { }

    override fun stop() {
        // stop() reapplies the current state instead of halting downloads, so on an allowed
        // reachable connection it resumes them.
        onReachabilityChanged(reachabilityManager.getState())
    }

    fun onReachabilityChanged(reachability: ConnectivityState) {
        // Logs before the clientTooOld check, so changes are logged even when they are then
        // ignored.
        log.logInfo("REACHABILITY CHANGED: $reachability - WIFI DOWNLOAD: ${ConfigHolder.instance.wifiDownload} ", null)

        if (clientTooOld) return

        when (reachability) {
            // With no connection, downloads are stopped and paused, and the return skips
            // refreshQueue.
            ConnectivityState.Unknown, ConnectivityState.Unavailable -> {
                unitContentDownloader.stopAll()
                unitContentDownloader.pause()
                return
            }

            is ConnectivityState.Reachable -> {
                // Connection type 2 with wifiDownload on is handled like no connection: stop,
                // pause and no queue refresh.
                if (reachability.connectionType == 2 && ConfigHolder.instance.wifiDownload) {
                    unitContentDownloader.stopAll()
                    unitContentDownloader.pause()
                    return
                }

                unitContentDownloader.resume()
            }

            else -> Unit
        }

        // Reached for allowed reachable states and for any state the when leaves alone.
        unitContentDownloader.refreshQueue()
    }

    fun syncCourses(forceRedownload: Boolean, finishedCallback: (() -> Unit)?) {
        // When offline or the session is not ready, nothing is fetched and finishedCallback is
        // never called.
        if (reachabilityManager.isConnected() && userSession.isReady()) {
            // A forced sync passes 0 together with forceRedownload true, and a normal sync passes
            // 10.
            val limit = if (forceRedownload) 0 else 10

            // Results go to OfflineCompletionCallback and errors to DispatchingCallback, each
            // given finishedCallback, and completion does nothing.
            coursesRepository.fetchCourses(limit, forceRedownload).x(
                    OfflineCompletionCallback(this, finishedCallback, forceRedownload),
                    DispatchingCallback(this, finishedCallback, 3),
                    Functions.EMPTY_ACTION
            )
        }
    }


    fun updateStatus(reachability: ConnectivityState) = onReachabilityChanged(reachability)

    fun syncProgress(forceRedownload: Boolean, finishedCallback: (() -> Unit)?) = syncEnrollments(forceRedownload, finishedCallback)

    fun syncEnrollments(forceRedownload: Boolean, finishedCallback: (() -> Unit)?) {
        if (reachabilityManager.isConnected() && userSession.isReady()) {
            val limit = if (forceRedownload) 0 else 10

            coursesRepository.fetchEnrollments(limit, forceRedownload).x(
                    OfflineViewedCallback(this, finishedCallback, forceRedownload),
                    ErrorResponseMapper(this, finishedCallback, 2),
                    Functions.EMPTY_ACTION
            )
        }
    }
}
