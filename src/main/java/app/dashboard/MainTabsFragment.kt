/*
 * Shows a dashboard whose child fragments sit above a bottom bar of five tab views. It moves a
 * marker to the selected tab and tints it, and shows the bar only while one of the five tab
 * fragments is current. onViewCreated wires Rx streams for fragment changes, tab clicks,
 * permissions and activity counts, all added to disposables. The expanded flag and selected index
 * live in the view model's navBarState so they outlast the view, and local fields mirror them.
 * onStart/onStop pair an event bus handler that removes child fragments, and onResume/onPause pair
 * a decor-view layout listener that reacts to orientation.
 */
package app.dashboard

import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import app.ui2.BaseFragment
import app.courses.ui.CourseListFragment
import app.discussion.list.DiscussionListFragment
import app.messagefolder.MessageListFragment
import app.profile.ProfileFragment
import app.search.UnifiedSearchFragment
import app.rx2.SharedObservables
import app.rx2.SharedStream
import app.mapper.postOnMainThread
import app.rx2.addTo
import app.rx2.subscribeNext
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.core.Observable

import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentMainTabsBinding
import com.ixnolor.android.core.platform.util.EventBus
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.lang.ref.WeakReference
import java.util.UUID

import kotlin.jvm.internal.Ref

class MainTabsFragment : BaseFragment(R.layout.fragment_main_tabs) {

    private var navBarExpanded = false
    private var bottomNavVisible = false
    internal var selectedTabIndex = 0
    /**
     * Tab views in bar order, so a list index is the tab index used by selectTab and
     * navBarState.tabSelected; assigned in onViewCreated and must be set before selectTab runs.
     */
    lateinit private var navigationTabs: List<WeakReference<ViewGroup>>
    private val viewModel: MainTabsViewModel by viewModel()
    internal val binding by FragmentViewBindingDelegate(this, FragmentMainTabsBinding::bind)
    private val eventBus: EventBus by inject()
    private var sessionSubscriptionId: UUID? = null
    /**
     * Created once so onPause removes the same listener instance that onResume added.
     */
    private val layoutChangeListener: View.OnLayoutChangeListener by lazy {
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> handleOrientationChanged() }
    }

    /**
     * Returns without change if the fragment has no context or the tab view was collected.
     * Selecting animates currentTabMarker over 300 ms so its left (1) and right (2) sides match
     * the tab's; deselecting only changes the tint.
     */
    internal fun selectTab(tabIndex: Int, isSelected: Boolean) {
        val context = context ?: return
        val tab = navigationTabs[tabIndex].get() ?: return

        val colorInt = if (isSelected) {

            binding.navBarLayout.navMain.apply {
                TransitionManager.beginDelayedTransition(this, ChangeBounds().apply { duration = 300 })
                ConstraintSet().run {
                    clone(this@apply)
                    connect(binding.navBarLayout.currentTabMarker.id, 1, tab.id, 1, 0)
                    connect(binding.navBarLayout.currentTabMarker.id, 2, tab.id, 2, 0)
                    applyTo(this@apply)
                }
            }

            ContextCompat.getColor(context, R.color.bottom_nav_bar_tint_selected)
        } else {
            ContextCompat.getColor(context, R.color.bottom_nav_bar_tint_unselected)
        }

        // The icon is the first child's compound drawable: index 1 (top) in portrait, 0 (left) in
        // landscape; a missing drawable is skipped.
        if (tab.childCount != 0) {
            val iconView = tab.getChildAt(0)

            (iconView as TextView).compoundDrawables
                .getOrNull(if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 1 else 0)
                ?.colorFilter = PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_IN)
        }

        tab.isSelected = isSelected
    }

    /**
     * autoHide true shows the bar and gives the content container a bottom margin of the button
     * height so content isn't covered; false hides it and clears the margin. View changes are
     * posted and any exception in them is swallowed, while bottomNavVisible is set at once.
     */
    private fun setBottomNavigationVisible(contentFrameParams: FrameLayout.LayoutParams, autoHide: Boolean) =
        runCatching {

            if (autoHide) {
                postOnMainThread {
                    runCatching {
                        binding.navBarLayout.root.visibility = View.VISIBLE
                        contentFrameParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.bottom_navigation_button_height)
                        binding.dashboardContainer.layoutParams = contentFrameParams
                    }
                }

                bottomNavVisible = true
            } else {
                postOnMainThread {
                    runCatching {
                        binding.navBarLayout.root.visibility = View.GONE
                        contentFrameParams.bottomMargin = 0
                        binding.dashboardContainer.layoutParams = contentFrameParams
                    }
                }

                bottomNavVisible = false
            }
        }.getOrNull()

    /**
     * Acts only when the requested state differs from navBarState or force is set; e.g. stored
     * true and expand true without force does nothing. Returns early if the container's params
     * aren't FrameLayout.LayoutParams.
     */
    private fun updateNavBarExpanded(expand: Boolean, force: Boolean) {

        val contentFrameParams = binding.dashboardContainer.layoutParams as? FrameLayout.LayoutParams ?: return

        if (viewModel.navBarState.isNavBarExpanded != expand || force) {
            viewModel.navBarState.isNavBarExpanded = expand
            navBarExpanded = expand

            setBottomNavigationVisible(contentFrameParams, expand)
        }
    }

    /**
     * Runs on every decor-view layout change while resumed; after applyOrientation it keeps the
     * content margin at zero while the bar is hidden.
     */
    private fun handleOrientationChanged() {
        applyOrientation(false)

        if (!bottomNavVisible) {
            (binding.dashboardContainer.layoutParams as? FrameLayout.LayoutParams)?.bottomMargin = 0
        }


    }

    override fun onPause() {
        super.onPause()

        activity?.window?.decorView?.removeOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onResume() {
        super.onResume()

        applyOrientation(false)

        activity?.window?.decorView?.addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onStart() {
        super.onStart()

        // The returned id is kept so onStop can unregister; the removal runs through
        // postOnMainThread rather than in the bus callback.
        sessionSubscriptionId = eventBus.register("com.epignosishq.action.USER_SESSION.CLEAR_OFFLINE_DATA") { _ ->

            postOnMainThread(ChildFragmentsClearer(this))
        }
    }

    override fun onStop() {
        super.onStop()

        sessionSubscriptionId?.let {

            eventBus.unregister(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emission holds a reference whose fragment may be gone, in which case it is skipped.
        SharedObservables.share(settings.fragmentChanges()).subscribeNext {

            it.get()?.let { frag ->

                val isDashboardTab = (frag is CourseListFragment || frag is UnifiedSearchFragment
                        || frag is MessageListFragment || frag is DiscussionListFragment || frag is ProfileFragment)

                val isNewDashboardRoot =  (frag is CourseListFragment)

                // Only the course list resets the selection: e.g. with tab 3 selected, tab 3 is
                // deselected, tab 0 is selected and stored as tabSelected.
                if (isNewDashboardRoot) {

                    if (selectedTabIndex != 0) {
                        selectTab(selectedTabIndex, false)
                    }

                    selectedTabIndex = 0
                    selectTab(selectedTabIndex, true)
                    viewModel.navBarState.tabSelected = selectedTabIndex

                }

                // Any of the five tab fragments expands the bar; any other fragment collapses it.
                // Not forced, so an unchanged state does nothing.
                updateNavBarExpanded(isDashboardTab, false)
            }
        }.addTo(disposables)

        // Order matches MainTabsViewModel.TABS, so index 2 is messages and 4 is profile.
        navigationTabs = listOf(
                WeakReference(binding.navBarLayout.navCoursesFrameLayout),
                WeakReference(binding.navBarLayout.navSearchFrameLayout),
                WeakReference(binding.navBarLayout.navMessagesFrameLayout),
                WeakReference(binding.navBarLayout.navDiscussionsFrameLayout),
                WeakReference(binding.navBarLayout.navProfileFrameLayout))


        navigationTabs.forEachIndexed { index, item ->

            item.get()?.let {
                selectTab(index, false)
            }

        }

        // Forced because a new view must get the stored bar state even when it equals navBarState.
        updateNavBarExpanded(viewModel.navBarState.isNavBarExpanded, true)

        // Each live tab's clicks become its index, e.g. tapping the messages tab emits 2;
        // collected tabs give null and are dropped by filterNotNull.
        val tabObservables = navigationTabs.mapIndexed { index, tab ->

            tab.get()?.let { occulterButton ->

                occulterButton.clicks().map { index }
            }
        }

        val observable = Observable.merge(tabObservables.filterNotNull())
        val create = SharedStream.just(Unit)

        // Starts from the stored tab: 0 on a new bar (it opens the start tab), the tab shown when the view is made
        // again (a theme change), which is then left as it is.
        val shareClicks = SharedObservables.shareStartingWith(observable, viewModel.navBarState.tabSelected)

        // Every emission, including -1 while the bar is not expanded, is mapped to the stored
        // navBarState.tabSelected. Subscribers therefore only ever see the stored index.
        // Each is selected where it arrives, so the first click (0) is handled before -1 is checked.
        val selectedTabIndex = SharedStream.merge(create, SharedStream.merge(shareClicks.doOnNext(DashboardTabSelector(viewModel)),
                SharedStream.just(-1).filter(NavNotExpandedPredicate(viewModel)).doOnNext(DashboardTabSelector(viewModel))))
                .map(SelectedTabSelector(viewModel))

        // Starts from the index given by DashboardTabIndexProvider on create, merged with the
        // activity count starting at 0.
        val tabChanges = SharedStream.merge(create.map(DashboardTabIndexProvider(viewModel)),
                SharedObservables.shareStartingWith(viewModel.messagesUseCase.getActivityCount(), 0))

        // Permissions from the profile tests, mapped by ProfilePermissionsMapper and starting with
        // the view model's stored permissions, merged with the stored permissions on create.
        val stream2 = SharedStream.merge(
                    SharedObservables.shareStartingWith(viewModel.profileUseCase.getTests()
                    .map(ProfilePermissionsMapper(viewModel)), viewModel.permissions),
                    create.map(PermissionsSelector(viewModel)))

        // Mutable box shared with PermissionsUpdater, starting with both permissions false.
        val lastPermissions = Ref.ObjectRef<MainTabsViewModel.Permissions?>().apply {
            element = MainTabsViewModel.Permissions(false, false)
        }

        selectedTabIndex
                .subscribeNext(IntValueUpdater(this))
                .addTo(disposables)

        stream2
                .subscribeNext(PermissionsUpdater(lastPermissions, this))
                .addTo(disposables)

        // BadgeCountUpdater receives pairs of the latest permissions and tab/count values.
        SharedStream.combineLatest(stream2, tabChanges, BadgeCountUpdater(this))
                .subscribe()
                .addTo(disposables)

        // Skipped when detached, since no context is available for the color.
        context?.let {
            val background = ColorDrawable(ContextCompat.getColor(it, R.color.theme_window_background))
            activity?.window?.setBackgroundDrawable(background)
        }


    }
}
