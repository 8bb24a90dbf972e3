/*
 * Hosts a course's detail screen: a toolbar, an overview, bottom sheets for the description and
 * the completion message, and a tab pager whose pages scroll under the overview. onViewCreated
 * wires clicks and tabs, then builds a CourseDetailOutput from the unit view model's streams and
 * stores it in output. Callers that ask for that output earlier through runOrQueue wait in
 * pendingActions and run once it exists. Sheet states and the completion flag live in
 * detailsViewModel.state: onPause saves the description sheet's state, and onResume rebuilds any
 * expanded sheet and re-positions every tab page. Layout offsets and the tab set all depend on
 * deviceInfo.isFinishedFlag.
 */
package app.coursedetails

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentCourseDetailsBinding
import com.ixnolor.android.application.databinding.SheetContentCourseCompletionBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui2.BaseFragment
import app.ui.BottomSheet
import app.ui.BottomSheet.BottomSheetFactory
import app.ui.BottomSheet.BottomSheetState
import threading.FunctionRunnable
import app.ui.ProgressController
import callbacks.RefConsumer
import courseunits.ClearUnitHandler
import app.course.ui.CourseDetailViewModel
import courseunits.CrashLogger
import courseunits.RefreshHandler
import courseunits.SelectUnitHandler
import app.download.DownloadInfo
import app.rx2.ErrorIgnorer
import driver.ErrorIgnoringHandler
import app.rx2.KoinComponentImpl
import app.rx2.SharedObservables
import app.rx2.SharedStream
import extensions.findFragmentAt
import lambdas.CombineFunction
import lambdas.ResultFunction
import lambdas.ViewModelConsumer
import lambdas.ViewModelFlatMapFunction
import lambdas.ViewModelFunction
import lambdas.ViewModelMapFunction
import listeners.FragmentActionListener
import listeners.FragmentToggleListener
import recorder.RecorderMovementMethod
import sheetcontent.CompletionSheetContent
import sheetcontent.DescriptionBlock
import sheetcontent.DescriptionSheetContent
import app.tabs.TabConfig
import app.tabs.TabPagerAdapter
import app.tabs.TabPagerBinder
import threading.MainThread
import app.util4.AppUtils
import app.rx2.subscribeNext
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.internal.Ref
import app.rx2.filtered
import app.rx2.j
import app.rx2.mapped
import app.rx2.materialized
import app.rx2.q

class CourseDetailsFragment : BaseFragment(R.layout.fragment_course_details) {

    var touchStartX: Float = 0f
    var touchStartY: Float = 0f

    /** Where the last touch on the overview went down (TouchForwarder tells a tap from a drag by it). */
    @JvmField
    var touchDownX: Float = 0f

    @JvmField
    var touchDownY: Float = 0f

    /**
     * State kept here (sheet states, the completion flag, the placeholder course) is read and
     * written by onPause, onResume and onViewCreated rather than held in fragment fields.
     */
    val detailsViewModel: CourseDetailsStateViewModel by viewModel()

    val unitViewModel: CourseDetailViewModel by viewModel()

    private val sheetPrefs: ProgressController by inject()
    val binding: FragmentCourseDetailsBinding by FragmentViewBindingDelegate(this, FragmentCourseDetailsBinding::bind)

    val deviceInfo: DownloadInfo by inject()

    private val sheetFactory: BottomSheetFactory by inject()
    var descriptionSheet: BottomSheet? = null
    var completionSheet: BottomSheet? = null

    /**
     * Null until onViewCreated has built the streams; runOrQueue checks it to choose between
     * running an action now and queueing it.
     */
    var output: CourseDetailViewModel.CourseDetailOutput? = null
    /**
     * Keyed by id, so a second request with the same id made before output exists replaces the
     * first instead of running twice.
     */
    var pendingActions: MutableMap<String, (CourseDetailViewModel.CourseDetailOutput) -> Unit> = mutableMapOf()

    val refreshSubject = PublishSubject.create<CourseDetailViewModel.RefreshParams>()
    val proceedToUnitSubject = PublishSubject.create<Int>()
    val clearUnitSubject = PublishSubject.create<CourseDetailViewModel.UnitItemAndIndex>()

    /** The shared files tab's panel states. */
    val panelRelay = PublishSubject.create<CourseDetailViewModel.Panel>()

    /**
     * Hidden, shared views of the three subjects above: refreshTrigger feeds the merged refresh
     * stream, and the other two are flat-mapped through SelectUnitHandler and ClearUnitHandler
     * into the output's selected-unit and cleared-unit streams.
     */
    val refreshTrigger = SharedObservables.share(refreshSubject.hide())
    val proceedToUnitAtIndex = SharedObservables.share(proceedToUnitSubject.hide())
    val clearUnitContent = SharedObservables.share(clearUnitSubject.hide())
    /**
     * Mirrors the last value passed to setContentVisible.
     */
    @JvmField
    var contentVisible: Boolean = true

    /**
     * Runs l at once when output exists and drops any action queued under the same id, so it
     * cannot run a second time later; otherwise stores l under id for onViewCreated to run after
     * it sets output.
     */
    fun runOrQueue(id: String, l: (CourseDetailViewModel.CourseDetailOutput) -> Unit) {
        val out = output
        if (out != null) {
            l(out)
            pendingActions.remove(id)
        } else {
            pendingActions[id] = l
        }
    }

    /**
     * Builds the completion sheet on every call, starting from currentState, but only a call made
     * while isShowingCourseCompletionSheet is false arms the auto-dismiss, so re-creating the
     * sheet in onResume does not queue a second timer. The tiny peek ratio and zero peek height
     * leave nothing showing when collapsed.
     */
    fun showCompletionSheet(currentState: BottomSheetState?) {
        // The close button and the delayed dismiss hold the fragment only weakly, so a pending
        // callback does not keep the fragment reachable; once it has been collected the callback
        // does nothing.
        val wrv = WeakReference(this)
        val completionBinding = SheetContentCourseCompletionBinding.inflate(layoutInflater)
        completionBinding.buttonClose.setOnClickListener(WeakClickListener(wrv, 0))

        completionSheet =
            sheetFactory.createBottomSheet(
                content = CompletionSheetContent(completionBinding.root),
                contentPeek = null,
                header = null,
                peekHeightRatio = 0.01f,
                peekHeight = 0,
                parentContainer = binding.containerSheetCourseCompletion,
                startingState = currentState,
                isDimmed = true
            )

        if (detailsViewModel.state.isShowingCourseCompletionSheet) {
            return
        }

        detailsViewModel.state.isShowingCourseCompletionSheet = true

        // Closes the completion sheet automatically after a delay.
        val dismissCompletionSheet: () -> Unit = {
            val frag = wrv.get()
            if (frag != null) {
                // The flag is cleared before dismissing, so the next call can arm a fresh timer
                // even if dismissal throws.
                frag.detailsViewModel.state.isShowingCourseCompletionSheet = false
                try {
                    frag.completionSheet?.tryDismiss(true)
                } catch (e: Throwable) {
                }
            }
        }
        // Runs on the main looper ten seconds (10_000 ms) after the sheet first appears.
        Handler(Looper.getMainLooper()).postDelayed(FunctionRunnable(dismissCompletionSheet, 0), 10_000L)
    }

    /**
     * Returns without building when the fragment has no context or no placeholder course is
     * loaded; otherwise the peek shows the course name and image and the expanded part shows the
     * description with selection off.
     */
    fun showDescriptionSheet(currentState: BottomSheetState?) {
        val premiumText = context ?: return
        val courseModel = detailsViewModel.state.coursePlaceholder ?: return
        descriptionSheet =
            sheetFactory.createBottomSheet(
                content = DescriptionSheetContent(
                    description = courseModel.description,
                    context = premiumText,
                    formattedDescription = courseModel.formattedDescription,
                    isSelectable = false
                ),
                contentPeek = DescriptionBlock(
                    title = courseModel.courseName,
                    imageUrl = courseModel.courseImage,
                    context = premiumText
                ),
                parentContainer = binding.containerSheetDetails,
                startingState = currentState,
                isDimmed = true
            )
    }

    /**
     * Top padding is 0 when isFinishedFlag is set and sheetPrefs is visible, the description
     * height when the flag is set but sheetPrefs is hidden, and the description-plus-tabs height
     * when the flag is off. The bottom inset is tabs_height only when the flag is off. For
     * example, with the flag off the page gets course_details_course_description_plus_tabs_height
     * on top and tabs_height at the bottom.
     */
    fun applyPaddings(fragment: NestedScrollable) {
        val sheetPaddings =
            if (deviceInfo.isFinishedFlag && sheetPrefs.isVisible()) {
                0
            } else {
                if (deviceInfo.isFinishedFlag) {
                    context
                        ?.theme
                        ?.resources
                        ?.getDimensionPixelSize(R.dimen.course_details_course_description_height)
                } else {
                    context
                        ?.theme
                        ?.resources
                        ?.getDimensionPixelSize(R.dimen.course_details_course_description_plus_tabs_height)
                }
            } ?: 0

        val tabPaddings = if (deviceInfo.isFinishedFlag) {
            0
        } else {
            context
                ?.theme
                ?.resources
                ?.getDimensionPixelSize(R.dimen.tabs_height) ?: 0
        }

        fragment.setTopPadding(sheetPaddings)
        fragment.setBottomInset(tabPaddings)
    }

    /**
     * Tabs show and swiping is allowed only when visible is true and isFinishedFlag is off. Hiding
     * them forces the first tab, so the page left on screen is the content page.
     */
    fun setContentVisible(visible: Boolean) {
        contentVisible = visible
        binding.toolbarTop.rightButton.visibility = if (visible) View.VISIBLE else View.GONE

        val resolvedVisibility = visible && !deviceInfo.isFinishedFlag

        binding.tabLayout.visibility = if (resolvedVisibility) View.VISIBLE else View.GONE
        binding.viewPager.isUserInputEnabled = resolvedVisibility

        if (!resolvedVisibility && binding.tabLayout.selectedTabPosition != 0) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0), true)
        }

        binding.viewPager.apply {
            // When content is hidden and the flag is off, the pager is pulled up by one
            // tab_layout_height over the hidden tab strip; a 48 px dimension gives topMargin -48.
            val verticalOffset = if (visible || deviceInfo.isFinishedFlag) {
                0
            } else {
                context.resources.getDimension(R.dimen.tab_layout_height).toInt() * -1
            }
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = verticalOffset
            }
        }
    }

    /** A tab's page is ready: it is placed where the overview and the tabs leave room. */
    fun onNestedFragmentScrollToProperPosition(fragment: NestedScrollable) = adjustChildOffset(fragment)

    /** The overview sits beside the content (the wide layout), so it is the tablet overview that is bound. */
    fun canShowSheet(): Boolean = deviceInfo.isFinishedFlag

    /**
     * Skips until the root has been laid out (height 0), because tab positions are not measured
     * yet. Padding is always reapplied; the position changes only when the page's proper position
     * differs from the overview's negated top margin.
     */
    fun adjustChildOffset(fragment: NestedScrollable) {
        if (binding.root.height == 0) return
        applyPaddings(fragment)

        val offset = ((binding.courseOverview.root.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin)

        if (offset != null) {
            // For example, a top margin of -120 and a proper position of 120 return here;
            // otherwise the position becomes the tab strip's bottom edge, so y 300 and height 48
            // give 348.
            if (fragment.getProperPosition() == -offset) return
            fragment.setProperPosition(binding.tabLayout.y.toInt() + binding.tabLayout.height)
        }
    }

    override fun onPause() {
        // Null when no description sheet was created, which onResume treats as nothing to restore.
        detailsViewModel.state.detailsSheet = descriptionSheet?.getCurrentState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only expanded sheets are rebuilt, and each saved state is cleared after use so a later
        // resume does not rebuild it again.
        if (detailsViewModel.state.detailsSheet?.expanded == true) {
            showDescriptionSheet(detailsViewModel.state.detailsSheet)
            detailsViewModel.state.detailsSheet = null
        }

        if (detailsViewModel.state.courseCompletionSheet?.expanded == true) {
            showCompletionSheet(detailsViewModel.state.courseCompletionSheet)
            detailsViewModel.state.courseCompletionSheet = null
        }

        // Each pager page that implements NestedScrollable is re-offset, because its padding
        // depends on sheetPrefs, which can change while the fragment is paused.
        val recyclerAdapter = binding.viewPager.adapter
        val adapterSize = recyclerAdapter?.itemCount ?: 0
        for (i in 0 until adapterSize) {

            val fragment =
                binding
                    .viewPager
                    .findFragmentAt(
                        i,
                        childFragmentManager
                    )

            (fragment as? NestedScrollable)?.let {
                adjustChildOffset(it)
            }
        }

        (childFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}") as? NestedScrollable)?.let {
            applyPaddings(it)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarTop.leftButton.setOnClickListener(FragmentActionListener(this, 2))

        binding.toolbarTop.rightButton.setOnClickListener(FragmentToggleListener(this, 1))

        binding.courseOverview.root.setOnTouchListener(TouchForwarder(this))

        unitViewModel.apply {
            courseCallback =
                CourseRefreshHandler(this@CourseDetailsFragment)
        }

        detailsViewModel.state.coursePlaceholder?.let {
            // Posted to the main thread, so the overview is bound after this method returns, using
            // the placeholder course captured now.
            MainThread.post(CourseOverviewBinder(this@CourseDetailsFragment, it))
        }

        binding.courseOverviewTablet.textDescription.movementMethod =
            RecorderMovementMethod()

        val tabTitles =
            mutableListOf(
                TabConfig(getString(R.string.unit_list_content), ContentTabFactory(this)),
            )

        // With isFinishedFlag set only the content tab exists, matching applyPaddings and
        // setContentVisible, which drop tab space under the same flag.
        if (!deviceInfo.isFinishedFlag) {
            tabTitles.add(TabConfig(getString(R.string.unit_list_completion_rules), CompletionRulesTabFactory(this)))
            tabTitles.add(TabConfig(getString(R.string.unit_list_files), FilesTabFactory(this)))
        }
        val dutyFreePassEntryPoints =
            TabPagerAdapter(
                this,
                tabTitles
            )

        TabPagerBinder.attach(
            binding.viewPager,
            dutyFreePassEntryPoints,
            binding.tabLayout,
            R.style.IxnoLorTheme2_UnitsTheme_Tabs_Text
        )
        // Pages report readiness and nested scrolling back to this fragment through these
        // callbacks.
        dutyFreePassEntryPoints.onFragmentReady = NestedScrollPositionRef(this)
        dutyFreePassEntryPoints.onNestedScroll = NestedScrollRef(this)

        // With no placeholder course yet, content starts visible.
        setContentVisible(detailsViewModel.state.coursePlaceholder?.showContent ?: true)

        val viewModel = unitViewModel

        // Refreshes come from this fragment's refreshTrigger and the view model's own
        // refreshSubject, whose errors go to CrashLogger; each passes RefreshHandler before the
        // state store connects to the merged stream.
        val refreshStream =
            SharedStream
                .merge(
                    refreshTrigger,
                    SharedObservables.shareCatching(viewModel.refreshSubject, CrashLogger.INSTANCE),
                    null,
                    null
                ).doOnNext(RefreshHandler(viewModel))
        val stateUpdates = viewModel.stateStore.connect(refreshStream)
        val isLoading = viewModel.stateStore.isLoading
        val selectedUnit = proceedToUnitAtIndex.flatMap(SelectUnitHandler(viewModel))
        val clearedUnit = clearUnitContent.flatMap(ClearUnitHandler(viewModel))
        val loadErrors = viewModel.unitsLoader.errors()

        // State updates that pass ViewModelFunction are flat-mapped by ViewModelFlatMapFunction
        // with no concurrency cap (Int.MAX_VALUE).
        val unitResults =
            stateUpdates.filter(ViewModelFunction(viewModel, 4))
                .q(viewModel.schedulers.background())
                .j(ViewModelFlatMapFunction(viewModel, 3), false, Int.MAX_VALUE)

        // Course changes come from the repository when one is present; otherwise they are the
        // course of each state update.
        val courseChanges = viewModel.courseRepository?.observeCourse(viewModel.arguments.courseId) ?: stateUpdates.map { it.course }
        val courseRef = Ref.BooleanRef()
        val courseUpdates = courseChanges.doOnNext(RefConsumer(courseRef, viewModel, 1))
        // combineLatest emits only after both stateUpdates and courseUpdates have produced a
        // value, then again on every later emission of either.
        val combinedUpdates =
            Observable.combineLatest(stateUpdates, courseUpdates, CombineFunction.INSTANCE)
                .j(viewModel.schedulers.background())
        val courseItems =
            combinedUpdates.map(ViewModelMapFunction(viewModel, 3))
                .doOnNext(ViewModelConsumer(viewModel, 1))

        // When the deviceInfo check is enabled, items pass straight through; otherwise they are
        // materialized, filtered through ErrorIgnoringHandler and mapped back with ResultFunction
        // before being shared.
        val courseStream =
            if (KoinComponentImpl().deviceInfo.value.isEnabled()) {
                SharedStream(courseItems.j(jl.b_2.a()), AppUtils.INSTANCE)
            } else {
                SharedStream(
                    mapped(
                        filtered(
                            materialized(courseItems.j(jl.b_2.a())),
                            ErrorIgnoringHandler(ErrorIgnorer.INSTANCE)
                        ),
                        ResultFunction.INSTANCE
                    ),
                    AppUtils.INSTANCE
                )
            }

        // Holds the seven streams handed to every action queued through runOrQueue; unitResults is
        // shared so several subscribers reuse one upstream.
        val detailOutput = CourseDetailViewModel.CourseDetailOutput(
            viewModel.course,
            courseStream,
            SharedObservables.share(unitResults),
            isLoading,
            selectedUnit,
            clearedUnit,
            loadErrors
        )
        output = detailOutput

        // Both subscriptions are tied to disposables; the second reacts only to true values from
        // refreshRequests.
        AppUtils.addDisposable(
            unitViewModel.stateStore
                .isLoading
                .subscribeNext(LoaderToggleHandler(this)),
            disposables
        )

        AppUtils.addDisposable(
            SharedObservables
                .filterEquals(unitViewModel.refreshRequests.hide().j(jl.b_2.a()), true)
                .subscribeNext(LoadingStateSetter(this)),
            disposables
        )

        // Queued actions run only now, after output has been set.
        for (task in pendingActions) {
            task.value.invoke(detailOutput)
        }

        pendingActions.clear()
    }

    companion object {
        // True when the progress controller is both visible and enabled.
        @JvmStatic
        fun isProgressShown(fragment: CourseDetailsFragment): Boolean =
            fragment.sheetPrefs.isVisible() && fragment.sheetPrefs.isEnabled()
    }
}
