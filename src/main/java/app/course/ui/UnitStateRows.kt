package app.course.ui

import app.download.DownloadProgress
import app.download.DownloadSession
import app.network2.ConnectivityMonitor
import io.reactivex.rxjava3.core.Observable
import app.unit.UnitState
import course.model.ContentType

/** A unit row's id: the unit's id. */
internal val UnitState.id: Int get() = unitId

/** The unit's offline-content download, when one was started. */
internal val UnitState.downloadSession: DownloadSession? get() = result

/** The unit's content type. */
internal val UnitState.type: ContentType get() = status

/** The download's progress as last reported. */
internal val DownloadSession.progressInfo: DownloadProgress? get() = getProgressInfo()

/** Whether the unit's content is on the device (its download finished). */
internal val UnitState.downloaded: Boolean? get() = result?.isFinished()

/** A download of the unit waits its turn: started, neither running nor finished. */
internal val UnitState.isPending: Boolean get() = result?.let { !it.isRunning() && !it.isFinished() } ?: false

/** The download's progress reports. */
internal val DownloadSession.progress: Observable<DownloadProgress> get() = progressFlow.toObservable()

/** Whether the device is online now. */
internal val ConnectivityMonitor.isConnected: Boolean get() = isConnected()
