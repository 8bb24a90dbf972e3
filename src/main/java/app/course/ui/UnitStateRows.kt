package app.course.ui

import app.download.DownloadProgress
import app.download.DownloadSession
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
