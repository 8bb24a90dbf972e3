/*
 * Holds the single-unit screen's mutable state and keeps the web server running for the view
 * model's lifetime: it starts the server in init and stops it in onCleared. Its task maps a unit
 * id to an observable of navigation outcomes built by UnitObservableFactory from this view model.
 * checkUnitCompleted reads courseId and unitCache from State, so these must be filled before it
 * runs.
 */
package unit2

import app.mapping.UnitObservableFactory
import kotlin.Pair as ResultPair
import app.rx.Observable
import app.scheduler.SchedulerProvider
import app.ui.BottomSheet
import app.ui.Navigator as UnitCompletionHelper
import app.ui2.TaskViewModel
import app.util2.Logger2
import app.util2.Tracker
import io.reactivex.rxjava3.core.Observable.create as ValueWrapper
import app.auth2.LessonRepository
import app.download.DownloadInfo as AppState
import app.network.UrlSource as ResourceServer
import course.model.AnswerSet
import course.model.Course as ModelCourse
import course.progress.Course

class SingleUnitViewModel (
   private val crashLog: Tracker,
   private val log: Logger2,
   val config: AppState,
   private val schedulers: SchedulerProvider,
   private val webServer: ResourceServer,
   val unitCompletionHelperFactory: UnitCompletionHelper.FlowFactory,
   private val useCase: LessonRepository
) : TaskViewModel() {

   /**
    * Reading this before it is assigned throws UninitializedPropertyAccessException.
    */
   lateinit var course: Course

   /**
    * The ids and the position use -1 for unset. unitCache is looked up by position in
    * checkUnitCompleted.
    */
   data class State (
      var courseId: Int = -1,
      var unitId: Int = -1,
      var lastUnitViewedId: Int = -1,
      var isCompleting: Boolean = false,
      var isUnitCompleted: Boolean = false,
      var isFullScreen: Boolean = false,
      var previouslyShownUnitPosition: Int = -1,
      var questionSheetState: BottomSheet.BottomSheetState? = null,
      var feedbackSheetState: BottomSheet.BottomSheetState? = null,
      val unitCache: MutableList<ModelCourse> = mutableListOf(),
      var feedbackText: String = "",
      var feedbackUnitId: Int = -1,
      var lastCompletionResult: ResultPair<Int, UnitCompletionResult>? = null
   )

   class UnitCompletionResult (
      val request: UnitLoadRequest,
      val isFinal: Boolean
   )

   class UnitLoadRequest (
      val unitId: Int,
      val answers: AnswerSet?,
      val isCompleting: Boolean
   ) {
      /** The answer given to the unit's question, if any. */
      val answer: AnswerSet? get() = answers
   }

   /**
    * Assigned once in init.
    */
   val stateFlow: Task<Int, UnitCompletionHelper.Outcome>

   val state = State()

   /** The log the player's steps report to. */
   val logger: Logger2 get() = log

   /** The shown unit page's countdown, as the player follows it. */
   val countdown = UnitCountdown()

   /**
    * The helper that reports the shown unit's results; made anew for each unit the task loads.
    */
   var unitCompletionHelper: UnitCompletionHelper? = null

   /**
    * Disposes subscriptions first, then stops the server started in init.
    */
   override fun onCleared() {
      disposables.dispose()
      webServer.stop()
   }

   init {
      webServer.start()

      crashLog.trackError("SCREEN: Single unit (course id ${state.courseId} unit id ${state.unitId})")

      // Each run wraps a UnitObservableFactory in Observable.create, passing this view model, the
      // requested unit id and 3.
      stateFlow = createTask { unitId: Int ->
         ValueWrapper(UnitObservableFactory(this, unitId, 3))
      }
   }

   fun checkUnitCompleted(index: Int): Observable<Boolean> {

      // An index outside unitCache gives -1 as the lesson id; for example, index 5 on a 3-item
      // cache. The score is mapped by TRANSFORMER and subscribed on the io scheduler.
      return useCase.getLessonScore(state.courseId, state.unitCache.getOrNull(index)?.id ?: -1)
         .map(TRANSFORMER)
         .subscribeOn(schedulers.io())
   }
}
