package app.course.ui

import app.download.DownloadPhase
import app.download.DownloadProgress
import app.download.DownloadSession
import app.network2.ConnectivityMonitor
import app.network2.ConnectivityState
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

/** Whether the unit's content is on the device (its stored download status says so; CourseDetailViewModel sets it). */
internal val UnitState.downloaded: Boolean? get() = passed

/** The unit's download is on its way: queued, downloading or being processed (CourseDetailViewModel sets it). */
internal val UnitState.isPending: Boolean get() = completed

/** The download's progress reports. */
internal val DownloadSession.progress: Observable<DownloadProgress> get() = progressFlow.toObservable()

/** Whether the device is online now. */
internal val ConnectivityMonitor.isConnected: Boolean get() = isConnected()

/** A section header row of the unit list (a unit-typed item groups the units after it). */
internal val UnitState.isDivider: Boolean get() = status == ContentType.unit

/** Whether the unit's download was on its way before the last update. */
internal val UnitState.downloadable: Boolean get() = previousCompleted

/** A locked unit shows no content-type icon. */
internal val UnitState.hidden: Boolean get() = locked

/** The download's progress as last reported. */
internal val DownloadSession.currentProgress: DownloadProgress? get() = getProgressInfo()

/** The download's phase as a number (its place in DownloadPhase; 0 is UNKNOWN). */
internal val DownloadProgress.type: Int get() = phase.ordinal

internal val DownloadProgress.previousType: Int get() = previousPhase.ordinal

internal val DownloadProgress.progress: Int get() = progressPercent

/** Records [type] as the phase seen, so the previous phase equals it from now on. */
internal fun DownloadProgress.notify(type: Int) {
    phase = DownloadPhase.values()[type]
    previousPhase = phase
}

/** A download in this phase is under way: queued, starting, loading or being checked. */
fun isDownloadActive(type: Int): Boolean =
    DownloadPhase.values()[type] in DownloadPhase.QUEUED..DownloadPhase.VERIFYING

/** Whether the device has no connection now. */
internal val ConnectivityMonitor.isOffline: Boolean get() = getState() is ConnectivityState.Unavailable
