package unit2

import app.download.DownloadProgress
import course.model.AccessState
import course.model.Assignment
import course.model.DownloadState
import course.model.Course as ModelCourse
import course.progress.Course
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * Whether the unit's content is fully on the device: also while a refresh of it is due (an instructor-graded unit's,
 * each time it opens; that download starts paused), as the units list counts it.
 */
internal fun Assignment.isDownloaded() =
   getStatus() == course.model.DownloadState.completed || getStatus() == course.model.DownloadState.completed_but_refreshing

/**
 * Whether the learner may open a unit with this access state.
 */
object TRANSFORMER : Function<AccessState, Boolean> {
   override fun apply(state: AccessState) = state == AccessState.CourseAccessOpen ||
      state == AccessState.CourseAccessEnrolled || state == AccessState.CourseAccessPreview
}

/**
 * Turns the unit's access state into phases: a unit that may be opened is loaded, any other shows why not.
 */
class RefreshLoadMapper(
   private val viewModel: UnitContainerViewModel,
   private val unit: ModelCourse,
   private val refreshParams: UnitContainerViewModel.RefreshParams,
   private val course: Course
) : Function<AccessState, Observable<UnitContainerPhase>> {

   override fun apply(state: AccessState): Observable<UnitContainerPhase> =
      if (TRANSFORMER.apply(state)) viewModel.loadUnit(refreshParams, course, unit)
      else Observable.just(NoAccessPhase(state))
}

/**
 * Turns each download status of the unit into a phase; a missing status starts the download again,
 * counted by the view model's retryCount.
 */
class UnitLoadMapper(
   private val viewModel: UnitContainerViewModel,
   private val useCase: app.auth2.LessonRepository,
   private val refreshParams: UnitContainerViewModel.RefreshParams,
   private val course: Course,
   private val unit: ModelCourse
) : Function<Pair<Assignment?, ModelCourse?>, Observable<UnitContainerPhase>> {

   override fun apply(result: Pair<Assignment?, ModelCourse?>): Observable<UnitContainerPhase> {
      val status = result.first
      viewModel.unitCache = status
      if (status == null) {
         viewModel.retryCount++
         return viewModel.loadUnit(refreshParams, course, unit)
      }
      // A refresh of a stored unit (an instructor-graded unit's, on each open) stores the unit as the server has it now (a
      // sent reply, a grade): the page waits for it to end and opens on the unit read again (the stored one if it failed).
      if (status.getStatus() == DownloadState.completed_but_refreshing)
         return (runCatching { useCase.getLessonProgress(unit.id).progressFlow.toObservable() }.getOrNull() ?: Observable.empty()).ignoreElements().onErrorComplete()
            .andThen(useCase.getLessonResults(unit.id)).take(1).map<UnitContainerPhase> { FinishedPhase(it.second ?: result.second ?: unit, status) }
      // The page shows the unit as stored by its download (an instructor-led unit's sessions come with it).
      if (status.isDownloaded()) return Observable.just(FinishedPhase(result.second ?: unit, status))
      // A unit still downloading follows its running download, then is read again once that ends (its status is
      // then completed); with no download running it starts again, counted as above.
      val download = runCatching { useCase.getLessonProgress(unit.id) }.getOrNull()
      val again = Observable.defer { viewModel.retryCount++; viewModel.loadUnit(refreshParams, course, unit) }
      return Observable.just<UnitContainerPhase>(DownloadingPhase(DownloadProgress().apply { progressPercent = status.getDownloadPercent() }))
         .concatWith(download?.progressFlow?.toObservable()?.map<UnitContainerPhase> { DownloadingPhase(it) }?.onErrorComplete()?.concatWith(again) ?: again)
   }
}
