/*
 * Shows admin statistics rows and a users button, all driven by reactive streams built once in
 * onViewCreated. A refresh stream (one immediate emission plus each retry tap) flat-maps through
 * StatsCombiner into a shared ProfileAndStats stream. Subscribers fill the rows, show or hide the
 * users button, and feed a stats count, the loading counter and the error stream into
 * SwipeRefreshRetryController, whose LoadingStateHandler shows or hides the container. Toolbar
 * left-button clicks go to ReloadHandler, then RefreshTrigger. Every subscription is added to
 * disposables.
 */
package admin.stats

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.html.SwipeRefreshRetryController
import app.html.SheetBehaviorState
import app.recorder.EmptyStateView
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.rx2.SharedObservables
import app.rx2.SharedStream
import app.rx2.addTo
import app.rx2.startWith
import app.rx2.subscribeNext
import app.rx2.toStream
import app.rx2.trackActivity
import binding.FragmentAdminViewBinding
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import com.jakewharton.rxbinding4.view.clicks
import org.koin.androidx.viewmodel.ext.android.viewModel

class AdminViewFragment : StatusBarColorFragment(R.layout.fragment_admin_view) {

    private val viewModel: AdminViewModel by viewModel()
    /**
     * Assigned in onViewCreated, so it must not be touched before the view exists.
     */
    private lateinit var viewsHandler: SwipeRefreshRetryController
    internal val binding by FragmentViewBindingDelegate(this, FragmentAdminViewBinding::bind)
    /**
     * Read and written only by LoadingStateHandler, which keeps it set across emissions until a
     * non-zero stats count arrives without an error.
     */
    internal var hasError = false

    /**
     * Container of the statistics rows, shown or hidden by the row and loading state handlers
     */
    internal fun getStatisticsContainer(): ViewGroup = binding.statisticsContainer

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyPaddingWhenLaidOut(binding.statsScrollView, null)
        // Button and container start hidden with no animation; the stream handlers reveal them
        // once data arrives.
        animateUsersButton(false, false)
        getStatisticsContainer().visibility = View.GONE

        // The flag is read and then cleared, so only the first view creation with this view model
        // animates; later recreations bind rows and button instantly.
        val firstLoad = viewModel.firstLoad
        viewModel.firstLoad = false

        val unavailableView = EmptyStateView.create(
            container = binding.root,
            icon = R.drawable.ic_info_no_results,
            message = getString(R.string.domain_statistics_unavailable)
        )
        val errorView = EmptyStateView.create(
            container = binding.root,
            icon = R.drawable.ic_error_general,
            message = getString(R.string.domain_statistics_network_error)
        )
        viewsHandler = SwipeRefreshRetryController(
            unavailableView,
            errorView,
            binding.swipeRefreshLayout,
            getString(R.string.tap_to_retry),
            disposables
        )

        // Each emission, the first one at once and then one per retry tap, starts a fresh combined
        // load via the flatMap below.
        val refresh: SharedStream<Unit> = SharedStream.merge(viewsHandler.retrySubject, SharedStream.just(Unit), null, null)
        val viewUsersButtonClicks = SharedObservables.share(binding.viewUsersButton.clicks())
        val goBackClicks = SharedObservables.share(binding.toolbar.leftButton.clicks())

        val loadingCounter = CounterObservable()
        val errorSubject = ErrorSubject()
        // Enrollments fill only the stats slot and the profile fills only the profile slot; only
        // the profile load counts toward loading.
        val enrollments = viewModel.useCase.getEnrollments(true).map { AdminViewModel.ProfileAndStats(it.value, null) }
        val userProfile = viewModel.useCase.getUserProfile().map { AdminViewModel.ProfileAndStats(null, it) }.trackActivity(loadingCounter)
        val profileAndStats = refresh.flatMap(StatsCombiner(enrollments, userProfile, errorSubject))
        // Each click takes the latest profile and stats.
        val usersButtonClicks = viewUsersButtonClicks.withLatestFrom(profileAndStats, ProfileFlagSelector)
                .doAfterNext(DomainUsersToggleHandler(viewModel))
                .map(DiscardBooleanHandler)
        // Mapping runs only while subscribed, so the navigation in ReloadHandler happens through
        // the subscription on the last line.
        val goBack = goBackClicks.map(ReloadHandler(viewModel))
        val loading = SharedObservables.share(loadingCounter)
        val errors = errorSubject.errorStream()

        // Update statistics data
        profileAndStats.subscribeNext(StatisticsRowsUpdater(this, firstLoad)).addTo(disposables)

        // Without this subscription the button pipeline, including the toggle side effect, would
        // never run.
        usersButtonClicks.subscribe().addTo(disposables)

        // Update users button according to latest permissions data
        profileAndStats.doAfterNext(ProfileVisibilityUpdater(this, firstLoad)).subscribe().addTo(disposables)

        // Handle display of loading/error stats views
        val statsCount = profileAndStats.filter(IsLoadedPredicate)
                .map(StatsCountMapper)
                .startWith(1)
                .toStream()
        // Receives the refresh state, stats count, loading flag and error, and toggles the
        // statistics container.
        viewsHandler.refreshListener = LoadingStateHandler(this@AdminViewFragment)
        // The count starts at 1; the seeded (null, null) result then passes IsLoadedPredicate and
        // maps to 0, while profile-only results are filtered out.
        viewsHandler.bindRetryState(
                SharedStream.just<SheetBehaviorState>(SwipeRefreshRetryController.DefaultRefreshParams(true, true)),
                statsCount,
                loading,
                errors)

        goBack.subscribeNext(RefreshTrigger(this)).addTo(disposables)
    }

    /**
     * With animate false the duration is 0, so the change applies at once.
     */
    internal fun animateUsersButton(visible: Boolean, animate: Boolean) {
        val duration = if (animate) resources.getInteger(R.integer.profile_admin_animation_duration).toLong()
            else 0L

        val newAlpha = if (visible) 1f else 0f
        // The start action shows the container before a fade-in, and the end action hides it only
        // after a fade-out, so it stays visible while fading.
        binding.viewUsersButtonContainer.animate()
            .setDuration(duration)
            .alpha(newAlpha)
            .withStartAction { binding.viewUsersButtonContainer.isVisible = visible }
            .withEndAction { if (!visible) binding.viewUsersButtonContainer.isVisible = visible }

        // When visible, the refresh layout is offset by the button container height and given an
        // equal bottom margin; both drop to 0 when hidden.
        val offset = if (visible) resources.getDimension(R.dimen.admin_view_users_button_container_height)
            else 0f
        binding.swipeRefreshLayout.animate().translationY(offset).setDuration(0)
        binding.swipeRefreshLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = offset.toInt() }
    }
}
