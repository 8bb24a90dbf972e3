/*
 * Drives the profile screen: it fills four progress rows, the achievement containers, a horizontal
 * badge list, an events list and extra settings buttons, and it hosts the appearance bottom sheet.
 * In onViewCreated one Observable.just(Unit) trigger and pull-to-refresh each load a profile; the
 * two results merge into one profile stream, and the button clicks are tied to that stream and
 * bundled into ProfileViewModel.Output. Every stream is subscribed into disposables, since none of
 * them does any work until subscribed. Across pauses, onPause saves the sheet state into
 * viewModel.uiState and the scroll positions into a shared StatusCache under the key "profile".
 * onResume reopens the sheet from the saved state and then clears it.
 */
package app.profile

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.jakewharton.rxbinding4.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding4.view.clicks
import com.ixnolor.android.application.R
import binding.ProfileFragmentBinding
import com.ixnolor.android.core.application.legacy.util.view.RoundedProgressBar
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import app.ui2.BaseFragment
import app.download.DownloadInfo
import app.access.AccessStateHolder
import app.access.UnitAccessState
import app.access.AccessStatusProvider
import app.status.StatusCache
import app.ui.ImageLoader
import app.ui.DialogHost
import app.ui.BottomSheet
import app.header.SheetHeader
import app.badge.BadgeAdapter
import app.badge.BadgeItemViewModel
import app.listeners.ActionClickListener
import app.listeners.DialogClickListener
import app.listeners.AlphaAnimatorListener
import app.listeners.ChoiceClickListener
import app.tabs.CallbackAdapter
import app.rx2.SharedObservables
import app.rx2.SharedStream
import com.jakewharton.rxrelay3.PublishRelay
import app.refresh.RefreshCallback
import app.mappers.RefreshMapper
import app.functions.WebPortalMapper
import app.course.progress.ProgressSummary
import course.progress.ProgressStatus
import app.course.progress.percentagesByStatus
import app.mapping.TaskDispatcher
import userevents.UserEvent2
import userevents.UserEventsAdapter

class ProfileFragment : BaseFragment(R.layout.fragment_profile) {
  val binding by FragmentViewBindingDelegate(this, ProfileFragmentBinding::bind)
  val viewModel by viewModel<ProfileViewModel>()

  /**
   * Its options.customButtons supplies one extra settings button per entry in onViewCreated.
   */
  private val serverConfig by inject<DownloadInfo>()
  /**
   * getState picks the theme label in onResume, and isEnabled seeds the Wi-Fi switch.
   */
  val themeManager by inject<AccessStateHolder>()
  private val profileRepository by inject<DialogHost>()
  private val profileSettingsRepo by inject<ImageLoader>()
  private val profileManager by inject<BottomSheet.BottomSheetFactory>()

  /**
   * A BehaviorSubject, so a subscriber added in onViewCreated first receives the latest badge list
   * if one was already pushed.
   */
  var badgesSubject: BehaviorSubject<List<BadgeItemViewModel>> = BehaviorSubject.create()
  var progressSummary: ProgressSummary? = null
  /**
   * Null until showAppearanceSheet first runs; onPause reads its current state from here.
   */
  var bottomSheet: BottomSheet? = null
  val badgesAdapter: BadgeAdapter = BadgeAdapter(this)
  /**
   * When non-null, applied to the badge list's layout manager once that manager exists in
   * onViewCreated.
   */
  var savedListState: Parcelable? = null

  /**
   * Counts from 0 up to value; with animate false the duration is 0, so the animation jumps
   * straight to the end.
   */
  fun animateCount(textView: TextView, value: Int, animate: Boolean) {
    val counterAnimator = ValueAnimator.ofInt(0, value)
    counterAnimator.duration =
      if (animate) resources.getInteger(R.integer.profile_achievements_duration).toLong() else 0L
    counterAnimator.addUpdateListener(AlphaAnimatorListener(textView, 1))
    counterAnimator.start()
  }

  /**
   * A row is hidden (GONE) when its count is null, but it is still filled. A missing percentage or
   * count becomes 0, and uiState.showAbsoluteValues decides whether every row shows counts or
   * percentages.
   */
  fun renderProfileStats(profileSummary: ProgressSummary, animate: Boolean) {
    binding.apply {
      containerProfileStatsCompleted.visibility =
        if (profileSummary.getCompleted() != null) View.VISIBLE else View.GONE
      containerProfileStatsInProgress.visibility =
        if (profileSummary.getInProgress() != null) View.VISIBLE else View.GONE
      containerProfileStatsNotStarted.visibility =
        if (profileSummary.getNotStarted() != null) View.VISIBLE else View.GONE
      containerProfileStatsNotPassed.visibility =
        if (profileSummary.getFailed() != null) View.VISIBLE else View.GONE
      updateStatRow(
        profileStatsCompletedPercent,
        profileStatsCompletedProgressBar,
        percentagesByStatus(profileSummary)[ProgressStatus.COMPLETED] ?: 0,
        profileSummary.getCompleted() ?: 0,
        viewModel.uiState.showAbsoluteValues,
        animate
      )
      updateStatRow(
        profileStatsInProgressPercent,
        profileStatsInProgressProgressBar,
        percentagesByStatus(profileSummary)[ProgressStatus.IN_PROGRESS] ?: 0,
        profileSummary.getInProgress() ?: 0,
        viewModel.uiState.showAbsoluteValues,
        animate
      )
      updateStatRow(
        profileStatsNotStartedPercent,
        profileStatsNotStartedProgressBar,
        percentagesByStatus(profileSummary)[ProgressStatus.NOT_STARTED] ?: 0,
        profileSummary.getNotStarted() ?: 0,
        viewModel.uiState.showAbsoluteValues,
        animate
      )
      updateStatRow(
        profileStatsNotPassedPercent,
        profileStatsNotPassedProgressBar,
        percentagesByStatus(profileSummary)[ProgressStatus.FAILED] ?: 0,
        profileSummary.getFailed() ?: 0,
        viewModel.uiState.showAbsoluteValues,
        animate
      )
    }
  }

  /**
   * The bar always gets percent, and only the label changes. For example, percent 42 and count 7
   * give the label "7" when showCount is true and "42%" when it is false.
   */
  fun updateStatRow(
    percentView: TextView,
    progressBar: RoundedProgressBar,
    percent: Int,
    count: Int,
    showCount: Boolean,
    animate: Boolean
  ) {
    progressBar.setProgress(percent, animate)
    if (showCount) {
      percentView.text = count.toString()
    } else {
      percentView.text = String.format("%s%s", percent.toString(), "%")
    }
  }

  /**
   * true shows the container; false uses GONE, so it takes no space in the layout.
   */
  fun setBadgesVisible(z: Boolean) {
    binding.apply {
      val containerAchievementsBadges = this.containerAchievementsBadges
      containerAchievementsBadges.visibility = if (z) View.VISIBLE else View.GONE
    }
  }

  fun setLevelVisible(z: Boolean) {
    binding.apply {
      val containerAchievementsLevel = this.containerAchievementsLevel
      containerAchievementsLevel.visibility = if (z) View.VISIBLE else View.GONE
    }
  }

  fun setPointsVisible(z: Boolean) {
    binding.apply {
      val containerAchievementsPoints = this.containerAchievementsPoints
      containerAchievementsPoints.visibility = if (z) View.VISIBLE else View.GONE
    }
  }

  fun setBadgesGroupVisible(z: Boolean) {
    binding.apply {
      val badgesRecyclerViewGroup = this.badgesRecyclerViewGroup
      badgesRecyclerViewGroup.visibility = if (z) View.VISIBLE else View.GONE
    }
  }

  /**
   * Builds a new sheet on each call and replaces the stored reference; a non-null state lets the
   * new sheet open as the earlier one was left.
   */
  fun showAppearanceSheet(state: BottomSheet.BottomSheetState?) {
    val context = binding.containerSheet.context
    val sheetFactory = profileManager
    val sheetContent = ThemeSettingsSheet(context)
    val sheetTitle = getString(R.string.profile_settings_appearance)
    bottomSheet = sheetFactory.create(
      sheetContent,
      lifecycle = SheetHeader(sheetTitle, context, false),
      parentContainer = binding.containerSheet,
      state = state
    )
  }

  /**
   * The sheet state is stored before super.onPause. DEFAULT_IMPL must be a StatusCache, or the
   * cast throws. Scroll state is written only when no ProfileScrollState is already cached under
   * "profile", so the first saved value stays; writing replaces the cache with a map that holds
   * just this one entry.
   */
  override fun onPause() {
    val profileState = viewModel.uiState
    profileState.sheetState = bottomSheet?.getCurrentState()
    super.onPause()
    val cache = AccessStatusProvider.Defaults.DEFAULT_IMPL as StatusCache
    val orNull = cache.cachedStates?.get("profile") as? ProfileScrollState
    if (orNull == null) {
      // Main scroll offset, the badge layout manager's saved state (null without a manager), and
      // the sheet's peekHeight or 0 when no sheet state was saved.
      val achievementsScrollState = ProfileScrollState(
        binding.profileScrollView.scrollY,
        binding.recyclerViewBadges.layoutManager?.onSaveInstanceState(),
        viewModel.uiState.sheetState?.peekHeight ?: 0
      )
      cache.cachedStates = mapOf("profile" to achievementsScrollState)
    }
  }

  /**
   * The when covers all three UnitAccessState values. The saved sheet state is used once and then
   * cleared, so a later resume reopens the sheet only if onPause saved an expanded state again.
   */
  override fun onResume() {
    super.onResume()
    binding.currentThemeMode.text = when (themeManager.getState()) {
      UnitAccessState.Locked -> getString(R.string.theme_settings_automatic)
      UnitAccessState.Restricted -> getString(R.string.theme_settings_dark)
      UnitAccessState.Open -> getString(R.string.theme_settings_light)
    }
    if (viewModel.uiState.sheetState?.expanded == true) {
      showAppearanceSheet(viewModel.uiState.sheetState)
      viewModel.uiState.sheetState = null
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.switchWifiDownload.isChecked = themeManager.isEnabled()
    // The badge group starts hidden.
    setBadgesGroupVisible(false)
    applyInsets(binding.profileContainer)
    // A horizontal list whose size does not depend on its adapter contents.
    binding.recyclerViewBadges.let {
      it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
      it.setHasFixedSize(true)
      it.adapter = badgesAdapter
    }
    // This must come after the layout manager is set above; before that, layoutManager is null and
    // nothing would be restored.
    savedListState?.let {
      binding.recyclerViewBadges.layoutManager?.onRestoreInstanceState(it)
    }
    binding.courseProgressSection.setOnClickListener(ActionClickListener(this, 1))
    binding.switchWifiDownload.setOnClickListener(ChoiceClickListener(this, 5))
    disposables.add(
      SharedObservables.withDefault(badgesSubject, emptyList()).subscribe(BadgesConsumer(this))
    )
    binding.themeButtonView.setOnClickListener(DialogClickListener(this, 3))
    // Runs only while attached to a context. Each button gets a generated id so that ConstraintSet
    // and the flow can refer to it.
    context?.let { context ->
      for (link in serverConfig.options.customButtons) {
        val button = Button(ContextThemeWrapper(context, R.style.IxnoLorTheme2_SettingsButton))
        button.id = View.generateViewId()
        button.text = null
        button.isAllCaps = false
        button.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        button.background = ContextCompat.getDrawable(context, R.drawable.ripple_effect)
        // Clears the start padding and keeps the other three sides.
        button.setPaddingRelative(0, button.paddingTop, button.paddingEnd, button.paddingBottom)
        button.setOnClickListener(CallbackAdapter(link, context, 1))
        // The button is added as a child of the ConstraintLayout first, because the flow can
        // arrange only views that belong to that same parent.
        binding.profileContainer.addView(button)
        binding.flowSettings.addView(button)
        val profileContainer = binding.profileContainer
        // Clones the current constraints, pins the button's start and end to the container, and
        // applies the set back.
        ConstraintSet().let { constraintSet ->
          constraintSet.clone(profileContainer)
          constraintSet.connect(button.id, ConstraintSet.START, profileContainer.id, ConstraintSet.START)
          constraintSet.connect(button.id, ConstraintSet.END, profileContainer.id, ConstraintSet.END)
          constraintSet.applyTo(profileContainer)
        }
        (button.layoutParams as? ConstraintLayout.LayoutParams)?.let {
          // Width 0 with constrainedWidth makes the button fill the space between the constraints
          // set above.
          it.width = 0
          it.constrainedWidth = true
        }
        // Move the new button to the front of the flow
        val referencedIds = binding.flowSettings.referencedIds
        val ids = referencedIds.toMutableList()
        val id = button.id
        val indexOf = ids.indexOf(id)
        // For example, [a, b, new] becomes [new, a, b]. Because each pass moves the newest button
        // to the front, buttons X then Y end up in the order Y, X, so the buttons appear in the
        // reverse order of customButtons.
        if (indexOf >= 0) {
          ids.removeAt(indexOf)
          ids.add(0, id)
        }
        binding.flowSettings.referencedIds = ids.toIntArray()
      }
    }
    // Emits once, which starts the first profile load with no user action.
    val initialTrigger = Observable.just(Unit)
    val refreshes = SharedObservables.from(
      binding.profileRefreshLayout.refreshes().doOnNext(RefreshCallback(this, 5))
    )
    val adminClicks = SharedObservables.from(binding.adminViewButton.clicks())
    val signOutClicks = SharedObservables.from(binding.profileSettingsSignOutButton.clicks())
    val webPortalClicks = SharedObservables.from(binding.profileSettingsGoToWebPortalButton.clicks())
    val clearDatabaseClicks = SharedObservables.from(binding.profileSettingsClearDatabaseButton.clicks())
    val initialLoad = SharedObservables.withDefault(initialTrigger, Unit)
    val profileViewModel = viewModel
    // RefreshMapper pushes Boolean values here; they reach RefreshStateConsumer as refreshState. A
    // PublishRelay replays nothing to late subscribers.
    val refreshRelay = PublishRelay.create<Boolean>()
    val loadedProfile = initialLoad.flatMap(LoadProfileFunction(profileViewModel))
    val refreshedProfile = SharedObservables.withFallback(
      refreshes.asObservable().switchMap(RefreshMapper(profileViewModel, refreshRelay, 2)),
      RefreshResultFunction(loadedProfile)
    )
    // Both the first load and each refresh emit into this single profile stream.
    val profile = SharedStream.merge(refreshedProfile, loadedProfile)
    // withLatestFrom ignores admin clicks until profile has emitted at least once, and then pairs
    // each click with the latest profile.
    val adminView = adminClicks.withLatestFrom(profile, AdminViewFunction(profileViewModel))
    val signOut = signOutClicks.doOnNext(SignOutAction(profileViewModel))
    val refreshState = SharedObservables.from(refreshRelay)
    val webPortal = SharedObservables.from(
      webPortalClicks.asObservable().flatMap(WebPortalMapper(profileViewModel, 6), false, Int.MAX_VALUE)
    )
    val clearDatabase = clearDatabaseClicks.doOnNext(ClearDatabaseAction(profileViewModel))
    val host = profileViewModel.appInfo.host
    val appVersion = profileViewModel.appInfo.appVersion
    val output = ProfileViewModel.Output(
      profile,
      host,
      appVersion,
      adminView,
      signOut,
      refreshState,
      webPortal,
      clearDatabase
    )
    // Subscribing is what runs these side effects; adminView, signOut, webPortal and clearDatabase
    // are subscribed with no consumer.
    disposables.add(output.adminView.subscribe())
    disposables.add(output.signOut.subscribe())
    disposables.add(output.refreshState.subscribe(RefreshStateConsumer(this)))
    disposables.add(output.profile.subscribe(ProfileConsumer(this, output)))
    // The user's events under the Events heading, phrased for them (TaskDispatcher kind 4), again with each profile.
    val eventsAdapter = UserEventsAdapter(this)
    binding.recyclerViewEvents.layoutManager = LinearLayoutManager(context)
    binding.recyclerViewEvents.adapter = eventsAdapter
    // Profiles whose value is null are dropped, so value!! below has a value. switchMap discards
    // events still coming for an earlier profile, and the result is cast without a check to
    // List<UserEvent2>.
    val events = output.profile.asObservable().filter { it.value != null }
      .switchMap { profile -> profileViewModel.useCase.getUserEvents(profile.value!!.id).map { TaskDispatcher(profile, 4).apply(it) as List<UserEvent2> } }
    // Starts from an empty list; each update replaces all items and redraws the whole list.
    disposables.add(SharedObservables.withDefault(events, emptyList()).subscribe {
      eventsAdapter.items = it
      eventsAdapter.notifyDataSetChanged()
    })
    disposables.add(output.webPortal.subscribe())
    // DatabaseClearedAction runs after ClearDatabaseAction for each click, because that doOnNext
    // sits upstream.
    disposables.add(output.clearDatabase.doOnNext(DatabaseClearedAction(this)).subscribe())
    binding.profileAppVersion.text =
      getString(R.string.profile_app_version) + " " + output.appVersion
  }

  /**
   * A value holder: equality compares all three fields, and the hash combines them with 31. For
   * example, 2, null and 5 give (2*31+0)*31+5 = 1927.
   */
  class ProfileScrollState(val mainScrollPosition: Int, val badgesState: Parcelable?, val sheetScrollPosition: Int) {
    override fun toString() = "ProfileStateBeforeThemeChange(mainScrollPosition=$mainScrollPosition, badgesState=$badgesState, sheetScrollPosition=$sheetScrollPosition)"
    override fun hashCode() = mainScrollPosition.hashCode().times(31).plus(badgesState?.hashCode() ?: 0).times(31).plus(sheetScrollPosition.hashCode())
    override fun equals(other: Any?) = if (this === other) true else if (other !is ProfileScrollState) false else mainScrollPosition == other.mainScrollPosition && badgesState == other.badgesState && sheetScrollPosition == other.sheetScrollPosition
  }
}
