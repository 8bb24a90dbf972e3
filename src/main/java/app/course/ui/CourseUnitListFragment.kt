/*
 * Shows a course's units in a swipe-refreshable list and forwards refreshes, unit clicks,
 * resume-button clicks and clear confirmations to relays built on the parent
 * CourseDetailsFragment. onViewCreated wires these Rx streams into disposables, shares the view
 * model from the parent and passes an OutputBinder for this fragment to the parent's runOrQueue
 * under "UNIT_LIST". A confirm sheet for clearing a unit opens from adapter requests, is saved
 * into view model state on pause and reopened on resume. The resume bar and download progress bar
 * move by swapping ConstraintSet constraints, and each move schedules a one-shot layout check that
 * returns the list to the top once it no longer scrolls.
 */
package app.course.ui

import app.access.UnitAccessStatusHelper
import android.graphics.Path
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.AutoTransition
import androidx.transition.PathMotion
import androidx.transition.TransitionManager
import app.ui.BottomSheet
import app.ui.DialogHost
import app.callbacks2.CallbackAdapter
import com.jakewharton.rxbinding4.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding4.view.clicks
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentCourseUnitListBinding
import com.ixnolor.android.application.databinding.LayoutClearContentMenuBinding
import com.ixnolor.android.core.application.util.LinearLayoutManagerWithoutPredictiveAnimations
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import app.coursedetails.CourseDetailsFragment
import app.coursedetails.NestedScrollableFragment
import app.util2.Logger2 as DownloadService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import app.mapping.ActionDispatcher
import app.mapping.ResponseHandler
import app.mapping.ResultMapper
import app.mapping.StepDispatcher
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import resume.CourseResumeState
import app.rx2.SharedStream
import app.rx2.asSharedStream
import app.unit.UnitState
import navresults.UnitSelection
import app.unitheader.UnitDividerDecoration

/**
 * Needs a CourseDetailsFragment parent: viewModel is lateinit and assigned only in that case, so
 * onPause and onResume would throw UninitializedPropertyAccessException under any other parent.
 */
class CourseUnitListFragment : NestedScrollableFragment(R.layout.fragment_course_unit_list) {
    /**
     * True while the list can scroll in either direction, not only down; set only by the
     * addLayoutListener callback, which compares it with its previous value to detect the list
     * shrinking to fit.
     */
    var canScrollDown: Boolean = false

    /**
     * Prevents stacking global layout listeners: set when one is added, cleared when it fires and
     * removes itself.
     */
    var layoutListenerAttached = false
    var firstLoad = true
    var loadState: CourseResumeState = CourseResumeState.ResumeStateNone
    val sheetManager: DialogHost by inject()
    lateinit var viewModel: CourseDetailViewModel
    /** The units as the resume button reads them (ResultMapper, kind 2): it opens the first one not completed. */
    @JvmField
    var units: List<UnitState>? = null
    val progressTracker: UnitAccessStatusHelper by inject()
    val binding by FragmentViewBindingDelegate(this, FragmentCourseUnitListBinding::bind)
    /**
     * Lazy, so one adapter serves this fragment object and is attached to each new RecyclerView in
     * onViewCreated.
     */
    val adapter: UnitsAdapter by lazy {
        UnitsAdapter(this, disposables)
    }
    val downloadService: DownloadService by inject()
    var bottomBarVisible = false
    /**
     * Lazy so the same decoration instance is reused; onResume relies on that identity to remove
     * it before adding it again.
     */
    val scrollListener2 by lazy {
        UnitDividerDecoration(
            adapter,
            binding.root
        )
    }
    val clearUnitSubject: PublishSubject<CourseDetailViewModel.UnitItemAndIndex> =
        PublishSubject.create()
    /**
     * hide() gives subscribers an Observable they cannot cast back to the subject to emit on.
     */
    val clearUnitConfirmationObservable: Observable<CourseDetailViewModel.UnitItemAndIndex> =
        clearUnitSubject.hide()
    val sheetStateProvider: BottomSheet.BottomSheetFactory by inject()
    var contentSheet: BottomSheet? = null
    /**
     * The unit the open sheet refers to; onPause needs it because the sheet's own state carries no
     * unit.
     */
    var pendingUnitItem: CourseDetailViewModel.UnitItemAndIndex? = null
    val refreshSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * After dismissing a showing sheet it returns false without calling super, so the press only
     * closes the sheet; with no sheet or a hidden one it defers to super and returns true.
     */
    override fun onBackPressed(): Boolean {
        return contentSheet?.let { sheet ->
            if (sheet.isShowing()) {
                sheet.tryDismiss()
                false
            } else {
                super.onBackPressed()
                true
            }
        } ?: run {
            super.onBackPressed()
            true
        }
    }

    override val recyclerView: RecyclerView get() = binding.recyclerViewUnits

    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshLayout

    val unitsAdapter: UnitsAdapter get() = adapter

    @JvmName("unitList")
    fun getRecyclerView(): RecyclerView {
        return binding.recyclerViewUnits
    }

    @JvmName("refreshLayout")
    fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefreshLayout

    fun addLayoutListener() {
        if (layoutListenerAttached) {
            return
        }
        layoutListenerAttached = true
        getRecyclerView().let {
            val viewTreeObserver = it.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The observer captured at registration may have died after a view tree
                    // change, and removing a listener from a dead one throws
                    // IllegalStateException, so the view's current observer is used then.
                    val liveObserver = if (viewTreeObserver.isAlive) viewTreeObserver else it.viewTreeObserver
                    val wasScrollable = canScrollDown
                    // Example: once the bottom bar hides the list gains height; if every item now
                    // fits, both checks are false and canScrollDown drops from true to false.
                    val nowScrollable = it.canScrollVertically(1) || it.canScrollVertically(-1)
                    canScrollDown =
                        nowScrollable
                    // if was scrollable but no longer scrollable
                    if (wasScrollable && !canScrollDown) {
                        // Reports offset 0 and jumps to the first item so no stale scroll offset
                        // remains; exceptions are swallowed so the listener still removes itself
                        // below.
                        try {
                            onScrollOffsetChanged?.invoke(0)
                            it.scrollToPosition(0)
                        } catch (ignored: Throwable) {
                        }
                    }
                    // One-shot: flag and listener are cleared on the first layout after
                    // registration, so the next bar move can register again.
                    layoutListenerAttached = false
                    liveObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * Returns true only if a unit exists at position (out of range gives false) and its passed
     * flag is not true, null counting as not passed; the old completed value moves into locked
     * before completed takes checked, and only that row is rebound.
     */
    fun toggleUnitItem(checked: Boolean, position: Int): Boolean {
        val recyclerView = adapter
        var toggled = false
        recyclerView.units.getOrNull(position)
            ?.takeIf { it.passed != true }
            ?.let {
                it.locked = it.completed
                it.completed = checked
                toggled = true
                recyclerView.notifyItemChanged(position)
            }
        return toggled
    }

    fun animateResumeBar(visible: Boolean, animate: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.container)
        // Both vertical constraints are cleared first so only the one connected below applies.
        constraintSet.clear(binding.containerBottomBar.id, ConstraintSet.TOP)
        constraintSet.clear(binding.containerBottomBar.id, ConstraintSet.BOTTOM)
        // Visible pins the bar's bottom to the parent's bottom, inside the screen; hidden pins its
        // top to the parent's bottom, just below the visible area.
        if (visible) {
            constraintSet.connect(
                binding.containerBottomBar.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
        } else {
            constraintSet.connect(
                binding.containerBottomBar.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
        }
        if (animate) {
            val bundle = AutoTransition()
            // moves the bar straight up or down
            bundle.setPathMotion(object : PathMotion() {

                // Starting at endX with startY makes any horizontal shift immediate and animates
                // only Y; from (0, 1800) to (0, 1650) the path is one vertical line.
                override fun getPath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
                    return Path().also {
                        it.moveTo(endX, startY)
                        it.lineTo(endX, endY)
                    }
                }
            })

            bundle.setInterpolator(FastOutSlowInInterpolator())
            bundle.setDuration(
                resources.getInteger(R.integer.animation_duration)
                    .toLong()
            )
            // Called before applyTo so the transition captures the old layout and animates to the
            // new one; without animate the change applies at once.
            TransitionManager.beginDelayedTransition(binding.container, bundle)
        }
        constraintSet.applyTo(binding.container)
        // Moving the bar changes the list's room, so a layout check is scheduled to reset scroll
        // if it no longer scrolls.
        addLayoutListener()
    }

    /**
     * Records the unit for onPause and builds a new sheet whose delete button dismisses it and
     * then runs ClearContentSheetDismissAction with this fragment and l, while cancel only
     * dismisses; a null l leaves pendingUnitItem null, so onPause saves no sheet.
     */
    fun showClearContentSheet(l: ClearContentSheetState?) {
        pendingUnitItem = l?.unitItemAndIndex
        contentSheet =
            sheetStateProvider.create(
                ClearContentSheetContent(
                    {
                        contentSheet?.tryDismiss(
                            onDismissed = ClearContentSheetDismissAction(this@CourseUnitListFragment, l)
                        )
                    },
                    {
                        contentSheet?.tryDismiss()
                    }
                ),
                headlineModel = null,
                bottomSheetBackground = ContextCompat.getDrawable(
                    binding.root.context,
                    android.R.color.transparent
                )!!,
                lifecycle = null,
                state = l
            )
    }

    fun setBottomBarVisible(visible: Boolean, animate: Boolean) {
        // The flag starts false, so a first call with visible false does nothing and repeated
        // calls skip layout work.
        if (bottomBarVisible == visible) {
            return
        }
        bottomBarVisible = visible
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.container)
        constraintSet.clear(binding.containerDownloadProgress.id, ConstraintSet.TOP)
        constraintSet.clear(binding.containerDownloadProgress.id, ConstraintSet.BOTTOM)
        // Visible stacks the progress container directly above the resume bar, so its position
        // follows wherever animateResumeBar put that bar; hidden pushes it below the parent's
        // bottom.
        if (visible) {
            constraintSet.connect(
                binding.containerDownloadProgress.id, ConstraintSet.BOTTOM,
                binding.containerBottomBar.id, ConstraintSet.TOP
            )
        } else {
            constraintSet.connect(
                binding.containerDownloadProgress.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
        }
        if (animate) {
            val bundle = AutoTransition()
            bundle.setInterpolator(FastOutSlowInInterpolator())
            bundle.setDuration(
                resources.getInteger(R.integer.animation_duration)
                    .toLong()
            )
            TransitionManager.beginDelayedTransition(binding.container, bundle)
        }
        constraintSet.applyTo(binding.container)
        addLayoutListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (parentFragment as? CourseDetailsFragment)?.runOrQueue("UNIT_LIST") {
        }
    }

    override fun onPause() {
        // Saves only when the sheet has a current state and a unit is pending, mapping expanded to
        // isShowing and peekHeight to scrollPosition; otherwise the saved sheet becomes null.
        viewModel.state.sheet = contentSheet?.getCurrentState()?.let {
            pendingUnitItem?.let { item ->
                ClearContentSheetState(
                    it.expanded,
                    it.peekHeight,
                    item
                )
            }
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reopens only a sheet that was expanded at pause, then clears the saved state so a later
        // resume does not show it again.
        viewModel.state.sheet?.takeIf { it.isShowing }?.let { s ->
            showClearContentSheet(s)
            viewModel.state.sheet = null
        }
        try {
            // Remove then add keeps exactly one copy of the decoration across repeated resumes.
            binding.recyclerViewUnits.removeItemDecoration(scrollListener2)
            binding.recyclerViewUnits.addItemDecoration(scrollListener2)
        } catch (ignored: Throwable) {

        }
        // Places the resume bar without animation: hidden while firstLoad is true, shown
        // otherwise.
        animateResumeBar(!firstLoad, false)
    }

    override fun onViewCreated(view: View, viewMaybe: Bundle?) {
        super.onViewCreated(view, viewMaybe)
        getRecyclerView().adapter = adapter
        getRecyclerView().layoutManager =
            LinearLayoutManagerWithoutPredictiveAnimations(context)
        (parentFragment as? CourseDetailsFragment)?.let { parent ->
            viewModel = parent.getViewModel<CourseDetailViewModel>()
            val refresh =
                refreshSubject.asSharedStream().map(ParamsResetHandler(this))
            // Manual refreshes and swipe gestures merge into one stream; each item is cast to
            // RefreshParams and given to a ProceedToUnitRelay for the parent.
            disposables.addAll(
                SharedStream.mergeAll(
                    listOf(
                        refresh,
                        binding.swipeRefreshLayout.refreshes()
                            .map(CallbackAdapter(this, 2)).asSharedStream()
                    )
                ).subscribe { ProceedToUnitRelay(parent)(it as CourseDetailViewModel.RefreshParams) }
            )
            // Resume clicks go through ResultMapper, the StepDispatcher.STEP_5 filter and
            // ResponseHandler.INTEGER_UNWRAP, with ActionDispatcher as a side effect, before
            // joining unit clicks.
            val resume = binding.buttonResume.clicks()
                .map(ResultMapper(this, 2))
                .filter(StepDispatcher.STEP_5)
                .map(ResponseHandler.INTEGER_UNWRAP)
                .doOnNext(ActionDispatcher(this, 1))
                .asSharedStream()
            // Unit clicks, mapped by UnitIndexSelector, and resume results share one
            // UnitIndexRelay subscriber.
            disposables.addAll(
                SharedStream.merge(
                    adapter.unitClicks.hide().asSharedStream()
                        .map(UnitIndexSelector),
                    resume
                ).subscribe(
                    UnitIndexRelay(parent)
                )

            )
            disposables.addAll(
                clearUnitConfirmationObservable.asSharedStream().subscribe(UnitItemRelay(parent))
            )
            parent.runOrQueue(
                "UNIT_LIST",
                OutputBinder(this)
            )
        }
        onViewCreatedListener?.invoke(this)
        // Emitted after the subscriptions above, because a PublishSubject does not replay to later
        // subscribers; without a CourseDetailsFragment parent nothing listens and it is dropped.
        refreshSubject.onNext(Unit)
        disposables.addAll(
            adapter.clearUnitRequests.asSharedStream().subscribe {
                // Opens the sheet with the defaults isShowing false and scrollPosition 0.
                showClearContentSheet(ClearContentSheetState(unitItemAndIndex = it))
            }
        )

    }

    override fun applyPaddingWhenLaidOut(view: View, viewMaybe: View?) {

    }

    /**
     * Inflates its menu through the fragment's layoutInflater on construction, so it must be
     * created while the fragment is attached; the two lambdas are all its buttons do.
     */
    inner class ClearContentSheetContent(
        delete: () -> Unit,
        cancel: () -> Unit
    ) : BottomSheet.BottomSheetContent {
        val binding: LayoutClearContentMenuBinding = LayoutClearContentMenuBinding.inflate(layoutInflater)

        init {
            applyPaddingWhenLaidOut(binding.root, null)
            binding.buttonDelete.setOnClickListener { delete() }
            binding.buttonCancel.setOnClickListener { cancel() }
        }

        override val view: View get() {
            return binding.root
        }


        override fun onAttach(sheet: BottomSheet) {

        }

        override fun onDetach(sheet: BottomSheet) {

        }

    }

    /**
     * Passes isShowing and scrollPosition to BottomSheetState and carries the unit so a restored
     * sheet still knows what to clear.
     */
    data class ClearContentSheetState(
        val isShowing: Boolean = false,
        val scrollPosition: Int = 0,
        val unitItemAndIndex: CourseDetailViewModel.UnitItemAndIndex
    ) : BottomSheet.BottomSheetState(isShowing, scrollPosition)

    /** The unit the resume button opens when one was picked (ResultMapper, kind 2); until then the first unit not completed. */
    @JvmField
    var selection: UnitSelection = UnitSelection.Unset()
}
