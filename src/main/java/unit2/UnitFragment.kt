/*
 * Shows one course's units as pages in a ViewPager2, with top and bottom toolbars and two bottom
 * sheets: one for question content and one for feedback. onViewCreated builds the adapter and the
 * navigator, attaches the click dispatchers and builds the Rx chains. Each resumeSubject emission
 * starts a unit load, and its results go to CourseLoadedHandler and UnitExitHandler. Each
 * completeTriggerSubject emission runs through CompleteUnitFunction into CompletionResultHandler.
 * viewModel.state holds the current unit id, the full-screen flag, the sheet states and a pending
 * completion, so onPause and onResume can save and restore them. Page changes update that state
 * and the toolbars, and start loads of the neighbouring units.
 */
package unit2

import app.rx2.n
import android.content.Context
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.subjects.PublishSubject
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui2.BaseFragment
import com.ixnolor.android.application.R
import binding.FragmentUnitBinding
import com.ixnolor.android.core.application.ui.MainActivity
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.content.ContentTypes
import app.courses.ui.ViewActionClickListener
import dialogs.UnitContainerDialogClick
import discussion.UnitSheetClick
import app.rx2.addTo
import extensions.findActivity
import app.listeners.OnClickDispatcher
import app.listeners.SecondaryClickDispatcher
import app.mapping.IndexedCallback
import app.mapping.MultiCallback
import mapping.UnitEventMapper
import mapping.UnitResultMapper
import course.model.ActionType
import course.model.ContentType
import course.model.Course
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.question.view.QuestionView
import app.question.view.QuestionViewCreator
import app.rx2.SharedObservables
import app.ui.BottomSheet
import app.ui.BottomSheet.BottomSheetFactory
import app.ui.BottomSheet.BottomSheetState
import sheetcontent.FragmentSheetContent
import sheetcontent.IconSheetHeader
import sheetcontent.QuestionSheetHeader
import sheetcontent.SheetOptions
import sheetcontent.TextSheetContent
import app.util.MiscUtils.Companion.setVisibleAnimated
import java.lang.ref.WeakReference

/**
 * The binding delegate only works while the fragment's view exists, so every method that touches
 * binding needs a created view.
 */
class UnitFragment : BaseFragment(R.layout.fragment_unit)
{
   // /// FIELDS

   internal lateinit var adapter: CoursePagerAdapter

   // // View Model
   val viewModel: SingleUnitViewModel by viewModel()
   /**
    * Holds the last position that onPageScrolled acted on. It starts at -1 so the first callback,
    * at any valid position, is handled.
    */
   private var currentPosition = -1

   // // View Binding
   private val binding by viewBinding(FragmentUnitBinding::bind)

   // // State variables
   private var pendingRestore = false
   /**
    * Takes UnitCompletionResult.isFinal on each call to onUnitCompleted.
    */
   private var completed = false

   // // Subscriptions
   var navigator: BottomToolbar? = null
   /**
    * Each neighbour load disposes the previous subscription in its direction before replacing it,
    * so at most one previous-unit load and one next-unit load stay subscribed here.
    */
   private var nextLoadSubscription: Disposable? = null
   private var prevLoadSubscription: Disposable? = null
   /**
    * Set by showContentSheet and cleared by a back press. onPause reads its state into
    * viewModel.state.
    */
   private var contentSheet: BottomSheet? = null
   private var feedbackSheet: BottomSheet? = null

   /** The question sheet shown over the unit, if any. */
   val overlay: BottomSheet? get() = contentSheet

   // // Needed to start the question and retrieve view action clicks from it
   private val contentLauncher: QuestionViewCreator by inject()
   /**
    * Creates the BottomSheet instances for both the content sheet and the feedback sheet.
    */
   private val sheetConfig: BottomSheetFactory by inject()

   // // Events
   val completeTriggerSubject = PublishSubject.create<SingleUnitViewModel.UnitLoadRequest>()
   /**
    * Each emission is mapped by UnitEventMapper and then switch-mapped into UnitLoadFunction, so a
    * newer emission replaces a load that is still running. It is emitted from onViewCreated,
    * onUnitCompleted and refreshCourse.
    */
   private val resumeSubject = PublishSubject.create<Unit>()

   /** Set when the course should be reloaded once the current load is applied. */
   var refreshPending = false

   /** Set to let the next page change pass without moving the pager. */
   var skipNextPageSync = false

   // // Implementations for listeners and callbacks
   private val pagerCallback = UnitPagerCallback()


   // ///////////////////////////////////////////////////////////////////////
   // /////////////////////// LIFECYCLE METHODS ///////////////////////////
   // ///////////////////////////////////////////////////////////////////////

   override fun onBackPressed(): Boolean
   {
      // First handle sheet close
      feedbackSheet?.let { sheet ->
         sheet.tryDismiss()
         // Only one sheet closes per press, and the feedback sheet goes before the content sheet.
         // The method returns false then without touching the unit. It returns true only after a
         // full teardown.
         feedbackSheet = null
         return false
      }

      contentSheet?.let { sheet ->
         sheet.tryDismiss()
         contentSheet = null
         return false
      }

      // Tears down in order: the tagged content fragment from the activity, then the current unit
      // page, then a progress save, then the base back handling.
      mRemoveContentFragment()

      // First suspend an active unit
      findCurrentUnitFragment()?.let { current ->
         current.suspendUnit()
         current.destroyUnit()
      }

      // Looks for the cached unit whose id equals state.unitId. If none matches, no progress is
      // saved.
      val unit = viewModel.state.unitCache.firstOrNull {
         it.id == viewModel.state.unitId
      }

      unit?.let {
         // Preview configurations skip saving progress.
         if(!viewModel.config.isPreview())
         {
            // The save starts here, and the method goes on to super.onBackPressed without waiting
            // for its result.
            SharedObservables.wrap(
               viewModel.repository.saveProgress(
                  it.id,
                  viewModel.state.courseId
               )
                  .n(UnitResultMapper(it, 12)))
               .subscribe(ExitProgressConsumer)
         }
      }

      super.onBackPressed()

      return true
   }

   /**
    * Looks in the activity's supportFragmentManager, not in childFragmentManager. It does nothing
    * if there is no context, the activity is not a FragmentActivity, or no fragment carries the
    * tag. commit schedules the removal rather than running it at once.
    */
   fun mRemoveContentFragment()
   {
      context?.let { safe ->
         (safe.findActivity() as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("FragmentContentTag")?.let { current ->
            (safe.findActivity() as? FragmentActivity)?.supportFragmentManager?.beginTransaction()
               ?.let { transaction ->
                  transaction.remove(current)
                  transaction.commit()
               }
         }
      }
   }

   /**
    * Closes the question sheet and stops the navigator's loading state. Emitting on resumeSubject
    * then reloads the units through the same chain that onViewCreated built.
    */
   fun onUnitCompleted(c: SingleUnitViewModel.UnitCompletionResult)
   {
      contentSheet?.tryDismiss()
      navigator?.setLoading(false)
      completed = c.isFinal

      // // trigger reloading of the unit state
      resumeSubject.onNext(Unit)
   }

   /**
    * Works from a clone of the current constraints and unpins both toolbars. In full screen the
    * top toolbar's bottom is pinned to the parent's top and the bottom toolbar's top to the
    * parent's bottom, which places both outside the root. force lets a caller reapply a state that
    * state.isFullScreen already records. For example, stored true, requested true and force false
    * changes nothing.
    */
   fun applyFullScreen(fullScreen: Boolean, animate: Boolean, force: Boolean)
   {
      if(viewModel.state.isFullScreen != fullScreen || force )
      {
         val set = ConstraintSet()
         set.clone(binding.root)
         set.clear(binding.toolbarTop.id, ConstraintSet.TOP)
         set.clear(binding.toolbarTop.id, ConstraintSet.BOTTOM)
         set.clear(binding.toolbarBottom.id, ConstraintSet.BOTTOM)
         set.clear(binding.toolbarBottom.id, ConstraintSet.TOP)

         if(fullScreen)
         {
            set.connect(binding.toolbarTop.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(binding.toolbarBottom.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
         }
         else
         {
            set.connect(binding.toolbarTop.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(binding.toolbarBottom.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
         }

         if(animate)
         {
            val bounds = ChangeBounds()
            bounds.duration = resources.getInteger(R.integer.animation_duration).toLong()

            // Must come before applyTo, so the transition records the old bounds and animates the
            // change.
            TransitionManager.beginDelayedTransition(binding.root, bounds)
         }

         set.applyTo(binding.root)

         setVisibleAnimated(binding.buttonExitFullScreen, fullScreen, true)

         // Recorded only after the constraints are applied, so the next call with the same value
         // and no force is skipped.
         viewModel.state.isFullScreen = fullScreen
      }
   }

   /**
    * Turns keep-screen-on off when the host is a MainActivity.
    */
   override fun onDestroy()
   {
      (activity as? MainActivity)?.setKeepScreenOn(false)
      super.onDestroy()
   }

   override fun onDestroyView()
   {
      super.onDestroyView()
      navigator = null
   }

   /**
    * Stores each sheet's state, or null when that sheet does not exist, so onResume can reopen
    * open sheets.
    */
   override fun onPause()
   {
      // // persist current bottom sheet states
      viewModel.state.questionSheetState = contentSheet?.getCurrentState()

      viewModel.state.feedbackSheetState = feedbackSheet?.getCurrentState()

      super.onPause()

      // Undoes the registrations done in onResume, so the callbacks run only while the fragment is
      // resumed.
      binding.viewPagerUnit.unregisterOnPageChangeCallback(pageChangeListener)
      adapter.unregisterFragmentTransactionCallback(pagerCallback)
   }

   override fun onResume()
   {
      super.onResume()


      // Relies on adapter, which onViewCreated sets. onResume must not run before it.
      navigator?.currentUnit = getCurrentUnit()


      binding.viewPagerUnit.registerOnPageChangeCallback(pageChangeListener)
      adapter.registerFragmentTransactionCallback(pagerCallback)

      // // check if a question completion already happened and should be registered
      val currentUnit: Course? = getCurrentUnit()

      // Applies a completion that was stored in viewModel.state while the fragment was not
      // resumed. Only question units are checked.
      if(currentUnit?.actionType == ActionType.question)
      {
         viewModel.state.lastCompletionResult?.let { completionSnapshot ->
            val id = completionSnapshot.first
            val result: SingleUnitViewModel.UnitCompletionResult = completionSnapshot.second
            val current = getCurrentUnit()

            // Applies the completion only when its id matches the current unit. It is cleared
            // before being applied, so it is handled once. questionSheetState is cleared
            // afterwards, so the block below does not reopen the question sheet that
            // onUnitCompleted just dismissed.
            if(current != null && id == current.id)
            {
               // // reset completion snapshot before proceeding
               viewModel.state.lastCompletionResult = null
               onUnitCompleted(result)
               viewModel.state.questionSheetState = null
            }
         }
      }

      // Reopens a sheet only if its saved state is open, then clears the saved state.
      viewModel.state.questionSheetState?.let { sheetState ->
         if(sheetState.isOpen())
         {
            showContentSheet(viewModel.state.questionSheetState!!)
            viewModel.state.questionSheetState = null
         }
      }

      viewModel.state.feedbackSheetState?.let { sheetState ->
         if(sheetState.isOpen())
         {
            showFeedbackSheet(viewModel.state.feedbackSheetState!!)
            viewModel.state.feedbackSheetState = null
         }
      }

      // // choose correct fullscreen
      applyFullScreen(
         viewModel.state.isFullScreen,
         false,
         true
         )
   }

   override fun onViewCreated(view: View, bundle: Bundle?)
   {
      super.onViewCreated(view, bundle)


      // adapter is lateinit and set only here. onPause, onResume and getCurrentUnit all read it.
      this.adapter = CoursePagerAdapter(this, viewModel)

      binding.toolbarTop.rightButton.visibility = View.GONE
      // Turns off swiping, so the pager moves only through setCurrentItem calls such as the one in
      // goToNextUnit.
      binding.viewPagerUnit.isUserInputEnabled = false
      // Both navigation buttons start disabled. This file only ever disables them again.
      binding.buttonPrevious.isEnabled = false
      binding.buttonNext.isEnabled = false


      context?.let { context ->
         navigator =
            BottomToolbar(context, binding, UnitCompletionClick(WeakReference(this@UnitFragment)))
      }


      binding.toolbarTop.leftButton.setOnClickListener(UnitSheetClick(this, 6))
      binding.buttonPrevious.setOnClickListener(UnitContainerDialogClick(this, 3))
      binding.buttonNext.setOnClickListener(SecondaryClickDispatcher(this, 5))

      binding.toolbarTop.rightButton.setOnClickListener(OnClickDispatcher(this, 7))
      binding.buttonExitFullScreen.setOnClickListener(ViewActionClickListener(this, 7))

      val select = SharedObservables.wrapWithDefault(resumeSubject.map(UnitEventMapper(this, 7)), false)
      val complete = SharedObservables.wrapMapped(completeTriggerSubject, CompleteTriggerMapper)

      val unitViewModel = viewModel
      // Refreshes the repository before the load chains are subscribed.
      unitViewModel.repository.refresh()

      // resume feeds three consumers: loaded, exit, and the withLatestFrom below.
      val resume = SharedObservables.share(select.switchMap(UnitLoadFunction(unitViewModel)))

      val loaded = resume.map(LoadedUnitsFunction(unitViewModel))
         .filter(LoadedUnitsFilter)
         .map(LoadedUnitsMapper)

      val exit = resume.map(ExitCheckFunction(unitViewModel))
         .filter(ExitCheckFilter)

      val progress = unitViewModel.countdown.ticks.observe(ProgressFunction(unitViewModel))

      val completion = complete
         .flatMap(CompleteUnitFunction(unitViewModel))

      // Pairs each loaded result with the latest value from resume before CourseLoadedHandler
      // receives it.
      loaded.withLatestFrom(resume, LoadedStateCombiner)
         .subscribe(CourseLoadedHandler(this))
         .addTo(disposables)

      exit.subscribe(UnitExitHandler(this)).addTo(disposables)

      // The completion handler gets both the fragment and a weak reference to it.
      val reference = WeakReference(this)
      completion.subscribe(CompletionResultHandler(this, reference)).addTo(disposables)

      progress.subscribe(ProgressUpdater(this)).addTo(disposables)

      // // emit events to get things initiated
      resumeSubject.onNext(Unit)
   }

   // ///////////////////////////////////////////////////////////////////////
   // /////////////////////////////// GETTERS ////////////////////////////////
   // ///////////////////////////////////////////////////////////////////////

   fun binding(): FragmentUnitBinding
   {
      return binding
   }

   /**
    * Reads the unit cache through the adapter's weak viewModelRef. It returns null if that
    * reference is cleared or no cached unit has state.unitId.
    */
   fun getCurrentUnit(): Course?
   {
      val id = viewModel.state.unitId

      return adapter.viewModelRef.get()?.state?.unitCache?.firstOrNull {
         it.id == id
      }
   }

   /**
    * A page whose unit is null compares as -1. The guard above excludes negative ids, so such a
    * page can never match.
    */
   fun findCurrentUnitFragment(): UnitContainerFragment?
   {
      // // an invalid id cannot match any unit fragment
      if(viewModel.state.unitId < 0)
      {
         return null
      }


      childFragmentManager.fragments.firstOrNull {
         it is UnitContainerFragment && (it.viewModel.pageState.unit?.id ?: -1) == viewModel.state.unitId
      }?.let { result ->
         return (result as UnitContainerFragment)
      }

      return null
   }

   /**
    * The cast yields null when the tagged fragment is missing or is not a QuestionView.
    */
   fun findContentFragment(context: Context): QuestionView?
   {
      return (context.findActivity() as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("FragmentContentTag") as? QuestionView
   }

   /** Reloads the course and its units. */
   fun refreshCourse()
   {
      resumeSubject.onNext(Unit)
   }

   fun unitViewModel(): SingleUnitViewModel
   {
      return viewModel
   }

   // ///////////////////////////////////////////////////////////////////////
   // /////////////////////// EVENTS and HELPERS ////////////////////////////
   // ///////////////////////////////////////////////////////////////////////

   fun goToNextUnit(): Unit?
   {
      return try
      {
         hideKeyboard()

         navigator?.setNextEnabled(false)

         val currentUnitIndex: Int = this.binding().viewPagerUnit.getCurrentItem()
         val finalItemIndex: Int = this.adapter.itemCount
         if(currentUnitIndex > finalItemIndex - 2)
         {
            this.onBackPressed()
         }
         else
         {

            mRemoveContentFragment()

            this.binding().viewPagerUnit.setCurrentItem(this.binding().viewPagerUnit.getCurrentItem() + 1, true)
         }
         Unit
      }
      catch(e: Throwable)
      {
         null
      }
   }

   /**
    * Show the feedback bottom sheet for the current unit
    */
   fun showFeedbackSheet(state: BottomSheetState)
   {

      val context = getContext() ?: return

      val unit = getCurrentUnit() ?: return

      // // get feedback message of the first content
      if(viewModel.state.feedbackText.isBlank() || viewModel.state.feedbackUnitId != unit.id)
      {
         val firstContent = ContentTypes.getContents(unit)?.firstOrNull() ?: return

         viewModel.state.feedbackText = firstContent.feedback ?: ""
         viewModel.state.feedbackUnitId = unit.id

         if(viewModel.state.feedbackText.isBlank())
         {
            return
         }
      }


      // // present bottom feedback sheet for user retry
      feedbackSheet = sheetConfig.create(
         TextSheetContent(viewModel.state.feedbackText, context, dynamicBarColor = true),
         IconSheetHeader(getString(R.string.unit_question_feedback_title), context, true, R.drawable.ic_feedback_again),
         parent = binding.sheetFeedback,
         initialState = state,
         stretchContent = true
         )
   }

   /**
    * Show the question content bottom sheet for the current unit
    */
   fun showContentSheet(state: BottomSheetState?)
   {

      val context = getContext() ?: return
      val weakFragment = WeakReference(this)

      contentSheet = sheetConfig.create(
         // create the question fragment lazily
         FragmentSheetContent(context) {
            weakFragment.get()?.let { safe ->

               val firstContent =
                  safe.getCurrentUnit()?.let { unit ->
                     ContentTypes.getContents(unit)
                  }?.firstOrNull()

               firstContent?.let { content ->
                  val question = safe.contentLauncher.create(content, false, false, null) ?: return@let null

                  if(question is BaseFragment)
                  {
                     // Marks the question as embedded whenever it is a BaseFragment.
                     question.embedded = true
                  }

                  val weakQuestion: WeakReference<QuestionView> = WeakReference(question)
                  val weakThis = WeakReference(this@UnitFragment)
                  val wrapper = ContentActionListener(weakQuestion, weakThis)

                  question.setActionListener(wrapper)

                  question as Fragment
               }
            }
         },
         QuestionSheetHeader(context),
         null,
         androidx.core.content.ContextCompat.getDrawable(context, R.drawable.bg_question_sheet),
         exitState = 0.0f,
         rippleSize = -1.0f,
         parent = binding.sheetQuestion,
         initialState = state,
         hideOnBackgroundTap = true,
         showExit = true,
         options = SheetOptions(fullHeight = false, draggable = false),
         stretchContent = true
         )

      // // forward view actions of an already shown content fragment
      getContext()?.let { current ->
         findContentFragment(current)?.let { content ->
            val weakContent: WeakReference<QuestionView> = WeakReference(content)
            val weakParent = WeakReference(this@UnitFragment)

            content.setActionListener(ContentActionListener(weakContent, weakParent))
         }
      }
   }

   // ///////////////////////////////////////////////////////////////////////
   // /////////////////////////// HELPER CLASSES ///////////////////////
   // ///////////////////////////////////////////////////////////////////////
   sealed class UnitEvent
   {
      object Back : UnitEvent()

      class UnitSelected(
         val unit: Course
      )
         : UnitEvent()

      class Completed(
         val result: SingleUnitViewModel.UnitLoadRequest
      )
         : UnitEvent()

      object Exit : UnitEvent()
   }

   /**
    * Runs on fragment transactions of the pager's adapter. A page being removed has its unit
    * suspended and then destroyed. A page being added has its unit prepared.
    */
   class UnitPagerCallback(
   ) : FragmentStateAdapter.FragmentTransactionCallback()
   {
      override fun onFragmentPreRemoved(fragment_invisible: Fragment): FragmentStateAdapter.FragmentTransactionCallback.OnPostEventListener
      {
         (fragment_invisible as? UnitContainerFragment)?.let { fragment ->
            // first suspend an active unit
            fragment.suspendUnit()
            fragment.destroyUnit()
         }

         return super.onFragmentPreRemoved(fragment_invisible)
      }

      override fun onFragmentPreAdded(fragment_visible: Fragment): FragmentStateAdapter.FragmentTransactionCallback.OnPostEventListener
      {
         (fragment_visible as? UnitContainerFragment)?.let { fragment ->
            fragment.prepareUnit()
         }
         return super.onFragmentPreAdded(fragment_visible)
      }
   }

   /**
    * onPageScrolled fires repeatedly during one scroll, so the position guard does the navigator
    * update, the display and the tracking once per position. A page is tracked once until
    * onPageSelected resets its tracked flag when the user leaves it.
    */
   private val pageChangeListener = object : ViewPager2.OnPageChangeCallback()
   {
      override fun onPageScrolled(
         position: Int,
         positionOffset: Float,
         positionOffsetPixels: Int
         )
      {
         // // handle each position only once
         if(position != currentPosition)
         {
            this@UnitFragment.navigator?.let {
               it.currentUnit = (adapter.itemAt(position))
            }

            findCurrentUnitFragment()?.let {
               it.displayUnit()
               if(!it.viewModel.pageState.tracked)
               {
                  it.viewModel.pageState.tracked = true
                  it.viewModel.pageState.unit?.let { unit ->
                     it.tracker.value.trackPurchase(
                        unit,
                        "Position: ${it.viewModel.pageState.position}"
                        )
                  } ?: run {
                     it.tracker.value.trackError("Unit is null!")
                  }
               }
            }
            // // save current position for skipping of case above
            currentPosition = position
         }
      }

      override fun onPageSelected(position: Int)
      {

         // state.unitId still holds the outgoing unit here, because it is updated below. The
         // fragment suspended here is therefore the page being left.
         if(position != viewModel.state.previouslyShownUnitPosition)
         {
            findCurrentUnitFragment()?.let {
               it.suspendUnit()
               it.viewModel.pageState.tracked = false
            }
         }

         adapter.itemAt(position)?.let {
            // Updating unitId changes what getCurrentUnit and findCurrentUnitFragment return from
            // now on.
            viewModel.state.unitId = (it.id)
            // // update top toolbar
            binding.toolbarTop.setTitle(when(ContentTypes.getContentType(it))
            {
               ContentType.test -> getString(R.string.test_title)
               ContentType.survey -> getString(R.string.survey_title)
               else -> it.name
            })


            // // change navigation button availability state
            if(position < 1)
            {
               binding.buttonPrevious.isEnabled = (false)
            }
            else run {
               binding.buttonPrevious.isEnabled = (false)
               val newIndex: Int = position - 1
               prevLoadSubscription?.dispose()
               prevLoadSubscription = viewModel.loadUnit(newIndex)
                  .subscribe(
                     MultiCallback(
                        position, this@UnitFragment
                        ), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION
                     )
            }

            // With itemCount 5, position 4 is the last one and starts no next load. Position 2
            // loads unit 3 through IndexedCallback.
            if(position >= adapter.itemCount - 1)
            {
               binding.buttonNext.isEnabled = (false)
            }
            else run {
               binding.buttonNext.isEnabled = (false)
               val newIndex: Int = position + 1
               nextLoadSubscription?.dispose()
               val reference = WeakReference(this@UnitFragment)
               nextLoadSubscription = viewModel.loadUnit(newIndex).subscribe(
                  IndexedCallback(reference.get(), position), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION
                  )
            }
         }

         // Stored so the next selection can tell whether the page really changed before it
         // suspends the current unit.
         viewModel.state.previouslyShownUnitPosition = position
      }
   }

   companion object
}
