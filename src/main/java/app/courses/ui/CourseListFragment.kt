/*
 * Shows the user's courses as a list or grid, sortable by name, last access, progress or category.
 * onViewCreated wires reactive streams: a manual load subject, swipe-to-refresh and the four sort
 * buttons merge into one load trigger bound to the view model's course loader. Its results fill
 * the adapter, while the retry controller shows loading, empty and error states. The sort-menu
 * flag, layout mode and refresh params live in the view model's state, which click handlers and
 * helpers read and change. Clicks on locked courses fetch an access status and may show a dialog
 * saying why access is denied.
 */
package app.courses.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.view.ViewGroup
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.access.UnitAccessStatusHelper
import app.ui2.BaseFragment
import com.jakewharton.rxbinding4.view.clicks
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentCourseListBinding
import com.ixnolor.android.application.databinding.MenuSortCoursesBinding
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop
import com.ixnolor.android.core.application.util.GridLayoutManagerWithoutPredictiveAnimations
import com.ixnolor.android.core.application.util.view.MaxWidthFrameLayout
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import app.ui.DialogHost
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import course.model.AccessState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.recorder.EmptyStateView
import app.html.SwipeRefreshRetryController
import app.html.SheetBehaviorState
import app.rx2.SharedStream
import app.rx2.activate
import app.rx2.drive
import app.rx2.shareStartingWith
import app.rx2.shared

class CourseListFragment : BaseFragment(R.layout.fragment_course_list) {

    /**
     * Owns the state (sort menu flag, layout mode, refresh params) that the fragment reads and
     * mutates; obtained through Koin's viewModel delegate, so it outlives configuration changes.
     */
    val viewModel: CourseListViewModel by viewModel()
    /**
     * Built by ViewBinder below, which throws if any required view id is missing from the layout.
     */
    internal val binding: FragmentCourseListBinding by FragmentViewBindingDelegate(this, ViewBinder)
    private val unitAccessStatusHelper: UnitAccessStatusHelper by inject()
    internal val dialogPresenter: DialogHost by inject()
    /**
     * Assigned in onViewCreated; onStop reads it, so it must not run before the view has been
     * created.
     */
    private lateinit var viewsHandler: SwipeRefreshRetryController

    /**
     * Receives the course lists from the load stream and supplies the click streams used for
     * opening or checking courses.
     */
    @JvmField val adapter = CoursesAdapter(this)
    /**
     * Lazy so one instance is created and reused; removeItemDecoration in the sort observer only
     * removes the exact instance that attachDecoration added.
     */
    private val decoration by lazy { CourseHeaderViewBinder(adapter, CategoryItemInflater(this)) }
    /**
     * A PublishSubject does not replay, so an emission before the streams below subscribe would be
     * lost.
     */
    private val loadTrigger = PublishSubject.create<Unit>()
    internal var sortOption = CourseListViewModel.SortOrder.NAME


    /**
     * With the sort menu open, back only closes the menu; otherwise it goes to the base class.
     * True is returned in both cases.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.state.sortMenuOpen) {
            toggleSortMenu()
            return true
        }
        super.onBackPressed()
        return true
    }

    /**
     * Stops the refresh spinner when the fragment leaves the screen.
     */
    override fun onStop() {
        super.onStop()
        viewsHandler.stopRefreshing()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with one span; updateLayoutIcon below sets the span count that matches the stored
        // layout mode.
        val layoutManager = GridLayoutManagerWithoutPredictiveAnimations(context, 1).apply {
            spanSizeLookup = HeaderSpanSizeLookup(this@CourseListFragment, this)
        }
        adapter.onUpdated =  AttachScrollListener(this)

        val recyclerView = binding.recyclerViewCourses
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        applyPaddingWhenLaidOut(recyclerView, null)

        // Two state views share the same container, one for an empty result and one for a network
        // error; the retry controller picks between them.
        val emptyStateViews = EmptyStateView.create(
                binding.courseListContainer,
                icon = R.drawable.ic_info_no_content,
                message = getString(R.string.course_list_no_courses)
        )
        val errorStateViews = EmptyStateView.create(
                binding.courseListContainer,
                icon = R.drawable.ic_error_general,
                message = getString(R.string.course_list_network_error)
        )
        // The controller gets the fragment's disposables, so its subscriptions are cleared
        // together with the ones added here.
        viewsHandler = SwipeRefreshRetryController(emptyStateViews, errorStateViews, binding.swipeRefreshLayout, getString(R.string.tap_to_retry), disposables)

        // No animation here, so a menu that was open before recreation reappears at once.
        updateSortMenu(false)
        updateLayoutIcon()
        // Adds the category header decoration only when the current sort is CATEGORY.
        attachDecoration()

        binding.apply {
            toolbarTop.leftButton.setOnClickListener {
                toggleSortMenu()
            }
            overlaySort.setOnClickListener { toggleSortMenu() }
            toolbarTop.rightButton.setOnClickListener { switchLayout() }
        }

        // Trigger data load
        val reload = loadTrigger
                .map { updateSortState(reload = true, triggeredByUser = false) }
                .shared()
        // Each swipe-to-refresh emission becomes a user-started reload that keeps the current
        // sort.
        val swipeRefresh = viewsHandler.viewModel
                .map { updateSortState(reload = true, triggeredByUser = true) }
        // Each sort button maps to an order and becomes a user-started reload with that order. The
        // initial value is computed immediately, setting reload and triggeredByUser to false on
        // the shared params object. For example, tapping the progress button sets sort to STATUS,
        // reload to true and triggeredByUser to true on that same object and emits it.
        val sortSelected = Observable.mergeArray(
                binding.menuSortCourses.sortAlphabeticalButton.clicks().map { CourseListViewModel.SortOrder.NAME },
                binding.menuSortCourses.sortLastAccessedButton.clicks().map { CourseListViewModel.SortOrder.DATE },
                binding.menuSortCourses.sortProgressButton.clicks().map { CourseListViewModel.SortOrder.STATUS },
                binding.menuSortCourses.sortCategoryButton.clicks().map { CourseListViewModel.SortOrder.CATEGORY })
                .map { sort -> updateSortState(reload = true, triggeredByUser = true, sort = sort) }
                .shareStartingWith(updateSortState(reload = false, triggeredByUser = false))

        // Any of the triggers starts a new load
        val loadContentTrigger = SharedStream.merge(reload, swipeRefresh, sortSelected)

        // Course clicks are ignored while the sort menu is open and must also pass
        // CourseAvailabilityCheck.
        val courseClicks = adapter.clickEvents.hide().shared()
                .filter { !viewModel.state.sortMenuOpen }
                .filter(CourseAvailabilityCheck(this))
        // Resume clicks skip the sort-menu filter but go through the same availability check.
        val lockedCourseClicks = adapter.resumeClicks.hide().shared()
                .filter(CourseAvailabilityCheck(this))

        // Starts with an empty list, so subscribers get a value before the first load finishes.
        val courseList = viewModel.courseLoader.bindTrigger(loadContentTrigger).shareStartingWith(emptyList())
        val isLoading = viewModel.courseLoader.isLoading
        // Mapping only; the stream has an effect once it is activated further down.
        val openCourse = courseClicks.map(viewModel::openCourse)
        // Each resume click is turned into a lookup of that course's access status.
        val accessStatus = lockedCourseClicks.flatMap(viewModel::accessStatusOf)
        val sort = viewModel.sortSubject.shared()
        val error = viewModel.courseLoader.errorSubject

        // Clears all four selections, then marks only the button for the emitted order and sets
        // the matching toolbar subtitle.
        disposables.add(sort.drive {
            binding.apply {
                menuSortCourses.sortAlphabeticalButton.isSelected = false
                menuSortCourses.sortLastAccessedButton.isSelected = false
                menuSortCourses.sortProgressButton.isSelected = false
                menuSortCourses.sortCategoryButton.isSelected = false

                // Only removal happens here; adding the decoration for CATEGORY is left to
                // attachDecoration.
                if (it != CourseListViewModel.SortOrder.CATEGORY) {
                    recyclerViewCourses.removeItemDecoration(decoration)
                }

                when (it) {
                    CourseListViewModel.SortOrder.NAME -> {
                        menuSortCourses.sortAlphabeticalButton.isSelected = true
                        binding.toolbarTop.subtitle = getString(R.string.sorted_by_name)
                    }
                    CourseListViewModel.SortOrder.DATE -> {
                        menuSortCourses.sortLastAccessedButton.isSelected = true
                        binding.toolbarTop.subtitle = getString(R.string.sorted_by_last_accessed)
                    }
                    CourseListViewModel.SortOrder.STATUS -> {
                        menuSortCourses.sortProgressButton.isSelected = true
                        binding.toolbarTop.subtitle = getString(R.string.sorted_by_progress)
                    }
                    CourseListViewModel.SortOrder.CATEGORY -> {
                        menuSortCourses.sortCategoryButton.isSelected = true
                        binding.toolbarTop.subtitle = getString(R.string.sorted_by_category)
                    }
                }
            }
        })

        // The grouping flag is read from the view model's current params when the list arrives,
        // not from the params that started the load.
        disposables.add(courseList.drive { courses ->
            val categoryGroup = viewModel.state.refreshParams.sort == CourseListViewModel.SortOrder.CATEGORY
            // Only the latest list is applied
            adapter.job?.cancel()
            // The job of any earlier update is cancelled first, so only the latest list is
            // applied.
            adapter.setCourses(courses, categoryGroup)
        })

        disposables.add(openCourse.activate())

        // Open access shows nothing; any other state opens a dialog with the helper's message and
        // an optional status code.
        disposables.add(accessStatus.drive {
            val helper = unitAccessStatusHelper
            val presenter = dialogPresenter
            val accessState = it.unitAccessStatus
            if (accessState != AccessState.CourseAccessOpen) {
                val message = helper.getStatusMessage(accessState)
                val statusCode = helper.getStatusCode(accessState)
                // The text is HTML: for a prerequisites rule it becomes the message, a line break
                // and the formatted unit names in bold, as in "message<br /><b>names</b>".
                presenter.createDefaultDialog(
                        when (accessState) {
                            is AccessState.AccessDeniedPrerequisitesRule -> message + "<br /><b>" +
                                    helper.formatUnitNames(accessState.prerequisites) + "</b>"
                            else -> message
                        },
                        statusCode = statusCode
                )
            }
        })

        // map<SheetBehaviorState> { it } only widens the element type of the load triggers; the
        // controller also gets list sizes, the loading flag and errors.
        viewsHandler.bindRetryState(loadContentTrigger.map<SheetBehaviorState> { it }.shared(), courseList.map(ListSizeMapper).shared(), isLoading, error)

        // Make initial call to populate data - need to do this at the very end (after other subscriptions added)
        loadTrigger.onNext(Unit)
    }

    /**
     * Flips between LIST and GRID in the view model, then updates the icon and span count to
     * match.
     */
    private fun switchLayout() {
        when (viewModel.state.layoutMode) {
            DisplayMode.LIST -> {
                viewModel.state.layoutMode = DisplayMode.GRID

            }
            DisplayMode.GRID -> {
                viewModel.state.layoutMode = DisplayMode.LIST
            }
        }

        updateLayoutIcon()
    }


    /**
     * The toolbar icon shows the mode a tap switches to: the grid icon in LIST mode, the list icon
     * in GRID mode. LIST uses one span; GRID uses the courses_grid_columns resource. If the layout
     * manager is not a GridLayoutManager, the span count is left as it is.
     */
    fun updateLayoutIcon() {
        val layoutMode = viewModel.state.layoutMode
        adapter.displayMode = layoutMode

        val layoutManager = (binding.recyclerViewCourses.layoutManager as? GridLayoutManager)

        when (layoutMode) {
            DisplayMode.LIST -> {
                binding.toolbarTop.rightButtonDrawable = resources.getDrawable(R.drawable.ic_toolbar_grid, null);
                layoutManager?.setSpanCount(1)
            }
            DisplayMode.GRID -> {
                binding.toolbarTop.rightButtonDrawable = resources.getDrawable(R.drawable.ic_toolbar_list, null);
                layoutManager?.setSpanCount(resources.getInteger(R.integer.courses_grid_columns))
            }
        }
    }

    /**
     * Adds the decoration only when the stored sort is CATEGORY; the sort observer removes it for
     * every other order.
     */
    internal fun attachDecoration() {
        if (viewModel.state.refreshParams.sort == CourseListViewModel.SortOrder.CATEGORY) {
            try {
                binding.recyclerViewCourses.addItemDecoration(decoration)
            } catch (e: Throwable) {
                // Failure to add the decoration is ignored
            }
        }
    }

    /**
     * Flips the flag first, because updateSortMenu reads it to decide visibility.
     */
    private fun toggleSortMenu() {
        with(viewModel) {
            state.sortMenuOpen = !state.sortMenuOpen
            updateSortMenu(true)
        }
    }

    /** The sort button and the menu's overlay open or close the sort menu (OnClickDispatcher 1, SecondaryClickDispatcher). */
    fun initSortMenu() = toggleSortMenu()

    /**
     * Menu and overlay always share one visibility. The delayed transition on the root animates
     * the change that follows; the root is the FrameLayout returned by ViewBinder.
     */
    private fun updateSortMenu(animated: Boolean) {
        val sortMenu = binding.menuSortCourses.container
        val overlay = binding.overlaySort
        if (animated) TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
        val visibility = if (viewModel.state.sortMenuOpen) View.VISIBLE else View.GONE
        sortMenu.visibility = visibility
        overlay.visibility = visibility
    }

    /** Loads the course list again, as a reload the user didn't start. */
    internal fun loadCourses(first: Boolean, reload: Boolean) = loadTrigger.onNext(Unit)

    /** The list's refresh params for a load (the current sort kept), as the merged load steps ask for them. */
    fun refreshParams(reload: Boolean, triggeredByUser: Boolean): CourseListViewModel.RefreshParams =
        updateSortState(reload, triggeredByUser)

    /**
     * Mutates the view model's single refreshParams object and returns it, so every emission of
     * the load streams is the same instance carrying the latest values. The sort defaults to the
     * one already stored.
     */
    private fun updateSortState(reload: Boolean, triggeredByUser: Boolean, sort: CourseListViewModel.SortOrder =
            viewModel.state.refreshParams.sort)
            : CourseListViewModel.RefreshParams {
                return viewModel.state.refreshParams.apply {
                    this.sort = sort
                    this.reload = reload
                    this.triggeredByUser = triggeredByUser
                }
    }

    /**
     * Looks up each view by id and throws a NullPointerException naming the missing id. The sort
     * buttons and group container are looked up inside the sort menu container, not the root.
     */
    private object ViewBinder : (View) -> FragmentCourseListBinding {
        override operator fun invoke(view: View): FragmentCourseListBinding {
            val courseListContainer = ViewBindings.findChildViewById<View>(view, R.id.course_list_container) as FrameLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.course_list_container))
            // Cast without a null-safe form, so a view of another type under this id throws a
            // ClassCastException.
            val menuSortCoursesContainer = (ViewBindings.findChildViewById<View>(view, R.id.menu_sort_courses)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.menu_sort_courses))) as MaxWidthFrameLayout
            val menuSortCoursesSortAlphabeticalButton = ViewBindings.findChildViewById<View>(menuSortCoursesContainer, R.id.sort_alphabetical_button) as Button?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + menuSortCoursesContainer.resources.getResourceName(R.id.sort_alphabetical_button))
            val menuSortCoursesSortCategoryButton = ViewBindings.findChildViewById<View>(menuSortCoursesContainer, R.id.sort_category_button) as Button?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + menuSortCoursesContainer.resources.getResourceName(R.id.sort_category_button))
            val menuSortCoursesSortGroupContainer = ViewBindings.findChildViewById<View>(menuSortCoursesContainer, R.id.sort_group_container) as LinearLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + menuSortCoursesContainer.resources.getResourceName(R.id.sort_group_container))
            val menuSortCoursesSortLastAccessedButton = ViewBindings.findChildViewById<View>(menuSortCoursesContainer, R.id.sort_last_accessed_button) as Button?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + menuSortCoursesContainer.resources.getResourceName(R.id.sort_last_accessed_button))
            val menuSortCoursesSortProgressButton = ViewBindings.findChildViewById<View>(menuSortCoursesContainer, R.id.sort_progress_button) as Button?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + menuSortCoursesContainer.resources.getResourceName(R.id.sort_progress_button))
            // The container is passed twice, as the binding's root and as its container field.
            val menuSortCourses = MenuSortCoursesBinding(menuSortCoursesContainer,
                    menuSortCoursesContainer, menuSortCoursesSortAlphabeticalButton,
                    menuSortCoursesSortCategoryButton, menuSortCoursesSortGroupContainer,
                    menuSortCoursesSortLastAccessedButton, menuSortCoursesSortProgressButton)
            val overlaySort = ViewBindings.findChildViewById<View>(view, R.id.overlay_sort) as FrameLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.overlay_sort))
            val progressbar = ViewBindings.findChildViewById<View>(view, R.id.progressbar) as ProgressBar?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.progressbar))
            val recyclerViewCourses = ViewBindings.findChildViewById<View>(view, R.id.recycler_view_courses) as RecyclerView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view_courses))
            val swipeRefreshLayout = ViewBindings.findChildViewById<View>(view, R.id.swipe_refresh_layout) as SwipeRefreshLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.swipe_refresh_layout))
            val toolbarTop = ViewBindings.findChildViewById<View>(view, R.id.toolbar_top) as ToolbarTop?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar_top))
            // The layout's root view must be a FrameLayout for this cast to succeed.
            return FragmentCourseListBinding(view as FrameLayout,
                courseListContainer, menuSortCourses, overlaySort, progressbar,
                recyclerViewCourses, swipeRefreshLayout, toolbarTop)
        }
    }
}
