package host

import app.access.UnitAccessStatusHelper
import app.api.awaitOnMain
import app.auth2.LessonRepository
import app.database.CoursesDatabase
import app.database.DownloadsDb
import app.di.KoinContext
import app.timer.UnitFragment
import app.unit.resolve.UnitContentResolver
import com.ixnolor.android.core.application.ui.MainActivity
import course.model.Assignment
import course.model.DownloadState
import org.koin.core.context.GlobalContext
import java.lang.reflect.Proxy

/**
 * An app-start test that downloads units as the unit page does it (LessonRepository.saveLesson, the unit container's
 * call) and opens the page the unit resolver makes for a unit.
 */
abstract class UnitDownloadsOnStandIn : AppStartOnStandIn() {

    /** Downloads a unit of course 1 and waits until its stored status is no longer queued, downloading or post-processing. */
    protected fun download(unitId: Int): Assignment? {
        val koin = KoinContext.koinApplication.koin
        val lessons = koin.get<LessonRepository>()
        awaitOnMain(lessons.getLesson(1, true))
        val db = koin.get<CoursesDatabase>()
        lessons.saveLesson(db.getCourseEntity(1).first(), db.getQuiz(unitId).first(), false).subscribe({}, {})
        val downloads = koin.get<DownloadsDb>()
        var status: Assignment? = null
        waitFor {
            status = downloads.findByUnitId(unitId).firstOrNull()?.takeIf {
                it.getStatus() != null && it.getStatus() != DownloadState.queued && it.getStatus() != DownloadState.downloading &&
                    it.getStatus() != DownloadState.not_downloaded && it.getStatus() != DownloadState.post_processing
            }
            status != null
        }
        return status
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
