package unit2

import app.auth2.LessonRepository
import app.download.DownloadError
import app.download.DownloadProgress
import app.html.SheetBehaviorState
import app.rx.BehaviorSubject
import app.rx.Observable
import app.timer.CountdownController
import io.reactivex.rxjava3.core.Observable.just as SingleValue
import app.rx2.startWith
import course.model.AccessState
import course.model.Assignment
import course.model.Course as ModelCourse
import course.progress.Course
import java.lang.ref.WeakReference
import androidx.fragment.app.r0_2

/**
 * Load phases of the unit shown by [UnitContainerViewModel].
 */
sealed class UnitContainerPhase

/**
 * Download outcome carried by ErrorPhase; Failed keeps the error.
 */
sealed class DownloadState {
   object NotStarted : DownloadState()
   object InProgress : DownloadState()
   object Completed : DownloadState()
   data class Failed(val downloadError: DownloadError) : DownloadState() {

      override fun toString() = "Download(downloadError=$downloadError)"
   }
}

/**
 * Emitted before the completion status lookup yields anything.
 */
data class PlaceholderPhase(
   val unit: ModelCourse
) : UnitContainerPhase() {

   override fun toString() = "Placeholder(unit=$unit)"
}

data class DownloadingPhase(
   val progress: DownloadProgress?
) : UnitContainerPhase() {

   override fun toString() = "Downloading(progress=$progress)"
}

data class FinishedPhase(
   val unit: ModelCourse,
   val unitDownloadStatus: Assignment
) : UnitContainerPhase() {

   override fun toString() = "Finished(unit=$unit, unitDownloadStatus=$unitDownloadStatus)"
}

data class NoAccessPhase(
   val accessStatus: AccessState
) : UnitContainerPhase() {

   override fun toString() = "NoAccess(accessStatus=$accessStatus)"
}

data class ErrorPhase(
   val error: DownloadState
) : UnitContainerPhase() {

   override fun toString() = "Error(error=$error)"
}


/**
 * Loads the unit of a course and tracks the phase it is in.
 */
class UnitContainerViewModel (
   private val useCase: LessonRepository
) : CountdownController() {

   /**
    * Course and unit must be set before a refresh, or the refresh task throws.
    */
   data class State (
      var position: Int? = null,
      var course: Course? = null,
      var unit: ModelCourse? = null,
      var phase : UnitContainerPhase? = null,
      var wasLogged: Boolean = false
   )

   data class RefreshParams (
      var reload: Boolean,
      var triggeredByUser: Boolean
   ) : SheetBehaviorState(reload, triggeredByUser)

   /**
    * Reset to 0 on every refresh; loadUnit stops at 6.
    */
   var retryCount: Int = 0
   var unitCache: Assignment? = null

   val state = State()

   /**
    * Held weakly so this view model does not keep the single-unit view model alive.
    */
   var singleUnitViewModel = WeakReference<SingleUnitViewModel>(null)

   /**
    * Refresh requests are pushed here, including automatic ones from onModeChanged.
    */
   val refreshRelay = BehaviorSubject.create<RefreshParams>()

   /** A test or survey page's progress: kept here, as the page is made anew when the player's page shows again. */
   val testProgress = app.unittest.UnitTestView.TestProgress()

   /*
    Task that reloads the current unit for each refresh request.
    */
   val refreshStateFlow = createTask(action = { refreshParams: RefreshParams ->
      checkNotNull (state.course) { "Course cannot be null in UnitContainerViewModel" }.let { course ->
         checkNotNull(state.unit) { "Unit cannot be null in UnitContainerViewModel" }.let { unit ->
            retryCount = 0

            // Completion status comes first; RefreshLoadMapper turns each result into phases.
            useCase.getLessonScore(course.getId(), unit.id)
               .flatMap(RefreshLoadMapper(this, unit, refreshParams, course), Int.MAX_VALUE)
               .startWith(PlaceholderPhase(unit)) // Show placeholder first.
         }
      }
   })

   /**
    * Emits an error phase once [retryCount] reaches its limit; otherwise downloads the unit and
    * maps the download results to phases.
    */
   fun loadUnit(

      refreshParams: RefreshParams,
      course: Course,
      nextUnit: ModelCourse
   ): Observable<UnitContainerPhase> {

      // With six or more retries no download starts, e.g. retryCount 6 yields
      // ErrorPhase(NotStarted) alone.
      if (retryCount >= 6) {

         return SingleValue(ErrorPhase(DownloadState.NotStarted))
      } else {

         // The reload flag from the request is passed through to the download.
         return useCase.saveLesson(course, nextUnit, refreshParams.reload)
            .flatMap(UnitLoadMapper(this, useCase, refreshParams, course, nextUnit), Int.MAX_VALUE)
      }
   }

   /**
    * Only mode 2 triggers an automatic refresh.
    */
   override fun onModeChanged() {

      if (mode == 2) {

         // Skip when the download status passes the check or the unit has already finished
         if (unitCache?.isDownloaded() != true && state.phase !is FinishedPhase) {

            // refresh the unit with no explicit reload, not triggered by the user
            refreshRelay.onNext(RefreshParams(reload = false, triggeredByUser = false))
         }
      }
   }

   override fun update() { }
}
