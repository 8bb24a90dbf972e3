package host

import app.access.UnitAccessStatusHelper
import app.api.awaitOnMain
import app.auth2.LessonRepository
import app.database.CoursesDatabase
import app.database.DownloadsDb
import app.di.KoinContext
import app.download2.UnitContentDownloader
import app.timer.UnitFragment
import app.unit.resolve.UnitContentResolver
import app.util3.CommonUtils
import com.ixnolor.android.core.application.ui.MainActivity
import course.model.Assignment
import course.model.DownloadState
import downloading.ContentDownloader
import org.koin.core.context.GlobalContext
import java.lang.reflect.Proxy
import java.util.Collections

/**
 * An app-start test that downloads units as the unit page does it (LessonRepository.saveLesson, the unit container's
 * call) and opens the page the unit resolver makes for a unit.
 */
abstract class UnitDownloadsOnStandIn : AppStartOnStandIn() {

    /**
     * Downloads a unit of course 1 and waits until its status is no longer queued, downloading or post-processing:
     * the first such status that the downloads queue stores, or the stored one. The queue stores a failed download's
     * status and queues it again at once when it will retry it, so the store alone may never be read holding it.
     */
    protected fun download(unitId: Int): Assignment? {
        val koin = KoinContext.koinApplication.koin
        val lessons = koin.get<LessonRepository>()
        awaitOnMain(lessons.getLesson(1, true))
        val db = koin.get<CoursesDatabase>()
        val downloads = koin.get<DownloadsDb>()
        val queue = koin.get<ContentDownloader>() as UnitContentDownloader
        val stored = (queue.dbDownloads as? StatusRecorder ?: StatusRecorder(queue.dbDownloads).also {
            UnitContentDownloader::class.java.getField("dbDownloads").apply { isAccessible = true }.set(queue, it)
        }).statuses
        val from = stored.size
        lessons.saveLesson(db.getCourseEntity(1).first(), db.getQuiz(unitId).first(), false).subscribe({}, {})
        var status: Assignment? = null
        waitFor {
            status = (synchronized(stored) { stored.drop(from) } + downloads.findByUnitId(unitId)).firstOrNull {
                it.getUnitId() == unitId && it.getStatus() != null && it.getStatus() != DownloadState.queued && it.getStatus() != DownloadState.downloading &&
                    it.getStatus() != DownloadState.not_downloaded && it.getStatus() != DownloadState.post_processing
            }
            status != null
        }
        return status
    }

    /** The downloads queue's store of statuses, recording a copy of each status it writes there, as it writes it. */
    private class StatusRecorder(private val store: DownloadsDb) : DownloadsDb by store {
        val statuses: MutableList<Assignment> = Collections.synchronizedList(mutableListOf())

        override fun updateStatus(status: Assignment, callback: (Assignment) -> Unit) =
            store.updateStatus(status) { callback(it); statuses += CommonUtils.buildFromOptionalFields(it, null) }

        override fun update(status: Assignment, callback: (Assignment) -> Unit) = updateStatus(status, callback)

        override fun save(status: Assignment, callback: (Assignment) -> Unit) = updateStatus(status, callback)
    }

    /** The page the unit resolver makes for a stored unit of course 1 and its download status, shown in the activity. */
    protected fun MainActivity.open(unitId: Int, status: Assignment): UnitFragment {
        val koin = GlobalContext.get()
        val resolver = koin.getOrNull() ?: UnitContentResolver(this, koin.get(), koin.get(), koin.get(), koin.getOrNull()
            ?: Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UnitAccessStatusHelper::class.java)) { _, _, _ -> null } as UnitAccessStatusHelper)
        val db = KoinContext.koinApplication.koin.get<CoursesDatabase>()
        val page = resolver.resolve(db.getCourseEntity(1).first(), db.getQuiz(unitId).first(), status) as UnitFragment
        page.recordLifecycleEvent(UnitFragment.LifecycleEvent.DISPLAY)
        supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }
}
