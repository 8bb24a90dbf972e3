/*
 * Drives UnitContainerViewModel with reflection proxies in place of its repository and unit
 * models, so no app start or server takes part. The plain Application in Config keeps Robolectric
 * from creating the manifest's application class. phases pushes one user-triggered refresh through
 * refreshStateFlow and returns the class names of the phases emitted, in order.
 */
package unit2

import android.os.Looper
import app.auth2.LessonRepository
import course.model.AccessState
import course.model.Assignment
import course.model.DownloadState as StoredState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UnitContainerViewModelTest {

    /**
     * Builds a java.lang.reflect.Proxy for the interface that answers every call with
     * answer(methodName), ignoring the arguments. The same value is returned for every overload of
     * a name.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })

    /** The phases a refresh of unit 2 in course 1 goes through, with the unit's access and stored download status. */
    private fun phases(access: AccessState, status: StoredState?): List<String> {
        // With no status there is no download, so saveLesson emits a pair holding null; the last
        // case expects that to end in ErrorPhase.
        val download = status?.let { fake(Assignment::class.java) { name -> if (name == "getStatus") it else 0 } }
        val lessons = fake(LessonRepository::class.java) { name ->
            when (name) {
                "getLessonScore" -> Observable.just(access)
                "saveLesson" -> Observable.just(Pair(download, null))
                // the unit's running download, still going
                "getLessonProgress" -> fake(app.download.DownloadSession::class.java) { io.reactivex.rxjava3.core.Flowable.never<Any>() }
                else -> null
            }
        }
        val model = UnitContainerViewModel(lessons)
        model.state.course = fake(course.progress.Course::class.java) { name -> if (name == "getId") 1 else null }
        model.state.unit = fake(course.model.Course::class.java) { name -> if (name == "getId") 2 else null }
        val trigger = PublishSubject.create<UnitContainerViewModel.RefreshParams>()
        // test() subscribes before the trigger fires, so every phase emitted from the first
        // refresh on is recorded, the placeholder included.
        val output = model.refreshStateFlow.bindTrigger(trigger).test()
        trigger.onNext(UnitContainerViewModel.RefreshParams(reload = false, triggeredByUser = true))
        // Runs whatever the flow posted to the main looper before the recorded values are read.
        shadowOf(Looper.getMainLooper()).idle()
        return output.values().map { it.javaClass.simpleName }
    }

    @Test
    fun aRefreshShowsWhyAUnitIsClosedFinishesADownloadedOneAndGivesUpAfterSixEmptyDownloads() {
        // Each case builds a fresh model. The first phase is PlaceholderPhase every time, and the
        // second follows from access first, then the stored status: denied access gives
        // NoAccessPhase even with a completed download.
        assertEquals(listOf("PlaceholderPhase", "NoAccessPhase"), phases(AccessState.AccessDeniedNotEnrolled, StoredState.completed))
        assertEquals(listOf("PlaceholderPhase", "FinishedPhase"), phases(AccessState.CourseAccessOpen, StoredState.completed))
        assertEquals(listOf("PlaceholderPhase", "DownloadingPhase"), phases(AccessState.CourseAccessOpen, StoredState.downloading))
        assertEquals(listOf("PlaceholderPhase", "ErrorPhase"), phases(AccessState.CourseAccessOpen, null))
    }
}
