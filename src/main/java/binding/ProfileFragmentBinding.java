/*
 * Holds typed references to the views of one inflated profile screen layout, all built in one pass
 * by the static bind method. bind takes the layout's root view and resolves each required ID from
 * R.id in a fixed order through androidx.fragment.app.r0_2.E, null-checking every result. The
 * first null stops the pass and becomes a NullPointerException carrying that ID's resource name.
 * When every ID resolves, the root is cast to FrameLayout and passed with the resolved views to
 * the constructor, which fills the public final fields. Callers then read those fields directly,
 * and getRoot hands back the same root view that bind received.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.legacy.util.view.RoundedProgressBar;
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop;
import com.ixnolor.android.core.application.util.impl.DefaultSheetView;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot. Every
 * field is final, so once built, an instance stays tied to the one view tree it was created from;
 * binding a new inflation needs a new instance from bind.
 */
public final class ProfileFragmentBinding implements ViewBinding {
  /**
   * The same object bind received as rootView, narrowed to FrameLayout. The cast happens in bind
   * just before construction, so a layout whose root is another class fails with
   * ClassCastException rather than reaching this field.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * Group is a ConstraintLayout helper whose visibility is applied to the views it references, so
   * changing the visibility of this one field can show or hide several views at once;
   * settingsGroup and badgesRecyclerViewGroup work the same way.
   */
  @NonNull
  public final Group achievementsSectionGroup;

  /**
   * Filled from a lookup cast to Button in bind, so a widget of another class under
   * admin_view_button makes bind throw ClassCastException instead of building a binding.
   */
  @NonNull
  public final Button adminViewButton;

  @NonNull
  public final Group badgesRecyclerViewGroup;

  @NonNull
  public final FrameLayout containerAchievementsBadges;

  @NonNull
  public final FrameLayout containerAchievementsLevel;

  @NonNull
  public final FrameLayout containerAchievementsPoints;

  @NonNull
  public final FrameLayout containerEvents;

  /**
   * The four containerProfileStats fields pair by name with the percent TextView and
   * RoundedProgressBar fields further down: Completed, InProgress, NotPassed and NotStarted, one
   * container, one text and one bar for each.
   */
  @NonNull
  public final FrameLayout containerProfileStatsCompleted;

  @NonNull
  public final FrameLayout containerProfileStatsInProgress;

  @NonNull
  public final FrameLayout containerProfileStatsNotPassed;

  @NonNull
  public final FrameLayout containerProfileStatsNotStarted;

  /**
   * Typed as DefaultSheetView, so bind casts the lookup result to that class; a view of any other
   * class under container_sheet raises ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final DefaultSheetView containerSheet;

  /**
   * Kept as plain View with no cast in bind, so any view class under course_progress_section is
   * accepted, and callers get only View methods unless they cast it themselves.
   */
  @NonNull
  public final View courseProgressSection;

  @NonNull
  public final TextView currentThemeMode;

  /**
   * Flow is a ConstraintLayout virtual helper that lays out the views it references; here it is
   * found by ID and required like any visible view.
   */
  @NonNull
  public final Flow flowSettings;

  @NonNull
  public final TextView profileAppVersion;

  @NonNull
  public final TextView profileBadgesNumber;

  @NonNull
  public final ConstraintLayout profileContainer;

  @NonNull
  public final TextView profileEmail;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView profileLevelNumber;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ImageView profilePointsImage;

  @NonNull
  public final TextView profilePointsNumber;

  @NonNull
  public final TextView profilePointsTitle;

  @NonNull
  public final TextView profilePortal;

  /**
   * bind only resolves this reference; refresh listeners and the refreshing state are not set
   * anywhere in this class.
   */
  @NonNull
  public final SwipeRefreshLayout profileRefreshLayout;

  @NonNull
  public final ScrollView profileScrollView;

  @NonNull
  public final Button profileSettingsClearDatabaseButton;

  @NonNull
  public final Button profileSettingsGoToWebPortalButton;

  @NonNull
  public final Button profileSettingsSignOutButton;

  @NonNull
  public final TextView profileStatsCompletedPercent;

  /**
   * RoundedProgressBar comes from the app's own view package, so bind casts to it; each of the
   * four bars pairs with the percent TextView just above it.
   */
  @NonNull
  public final RoundedProgressBar profileStatsCompletedProgressBar;

  @NonNull
  public final TextView profileStatsInProgressPercent;

  @NonNull
  public final RoundedProgressBar profileStatsInProgressProgressBar;

  @NonNull
  public final TextView profileStatsNotPassedPercent;

  @NonNull
  public final RoundedProgressBar profileStatsNotPassedProgressBar;

  @NonNull
  public final TextView profileStatsNotStartedPercent;

  @NonNull
  public final RoundedProgressBar profileStatsNotStartedProgressBar;

  /**
   * This class sets neither an adapter nor a layout manager on recyclerViewBadges or
   * recyclerViewEvents; both must be attached elsewhere before any items can appear.
   */
  @NonNull
  public final RecyclerView recyclerViewBadges;

  @NonNull
  public final RecyclerView recyclerViewEvents;

  @NonNull
  public final Group settingsGroup;

  /**
   * Resolved with a SwitchCompat cast; the binding does not read or set its checked state, it only
   * exposes the reference.
   */
  @NonNull
  public final SwitchCompat switchWifiDownload;

  @NonNull
  public final FrameLayout themeButtonView;

  /**
   * ToolbarTop is an app view class resolved from R.id.toolbar with a cast, so its own methods are
   * available to callers without further casting.
   */
  @NonNull
  public final ToolbarTop toolbar;

  public ProfileFragmentBinding(@NonNull FrameLayout root,
      @NonNull Barrier achievementsBottomBarrier, @NonNull Group achievementsSectionGroup,
      @NonNull Button adminViewButton, @NonNull Group badgesRecyclerViewGroup,
      @NonNull FrameLayout containerAchievementsBadges,
      @NonNull FrameLayout containerAchievementsLevel,
      @NonNull FrameLayout containerAchievementsPoints, @NonNull FrameLayout containerBadges,
      @NonNull FrameLayout containerEvents,
      @NonNull FrameLayout containerProfileStatsCompleted,
      @NonNull FrameLayout containerProfileStatsInProgress,
      @NonNull FrameLayout containerProfileStatsNotPassed,
      @NonNull FrameLayout containerProfileStatsNotStarted, @NonNull DefaultSheetView containerSheet,
      @NonNull View courseProgressSection, @NonNull TextView currentThemeMode,
      @NonNull View myBadgesDivider, @NonNull Flow flowSettings, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull View profileAchievementsDividerLine,
      @NonNull TextView profileAchievementsTitle, @NonNull TextView profileAppVersion,
      @NonNull ImageView profileBadgesImage, @NonNull TextView profileBadgesNumber,
      @NonNull TextView profileBadgesTitle, @NonNull ConstraintLayout profileContainer,
      @NonNull View profileCourseDivider, @NonNull TextView profileCourseOverviewTitle,
      @NonNull TextView profileEmail, @NonNull TextView profileEventsTitle,
      @NonNull ImageView profileImage, @NonNull ImageView profileImageMask,
      @NonNull ImageView profileLevelImage, @NonNull TextView profileLevelNumber,
      @NonNull TextView profileLevelTitle, @NonNull TextView profileMyBadgesTitle,
      @NonNull TextView profileName, @NonNull ImageView profilePointsImage,
      @NonNull TextView profilePointsNumber, @NonNull TextView profilePointsTitle,
      @NonNull TextView profilePortal, @NonNull SwipeRefreshLayout profileRefreshLayout,
      @NonNull ScrollView profileScrollView, @NonNull TextView profileSettingTitle,
      @NonNull Button profileSettingsClearDatabaseButton,
      @NonNull TextView profileSettingsDarkModeTitle,
      @NonNull Button profileSettingsGoToWebPortalButton,
      @NonNull Button profileSettingsSignOutButton,
      @NonNull TextView profileSettingsWifiOnlyTitle,
      @NonNull TextView profileStatsCompletedPercent,
      @NonNull RoundedProgressBar profileStatsCompletedProgressBar,
      @NonNull TextView profileStatsCompletedTitle,
      @NonNull TextView profileStatsInProgressPercent,
      @NonNull RoundedProgressBar profileStatsInProgressProgressBar,
      @NonNull TextView profileStatsInProgressTitle,
      @NonNull TextView profileStatsNotPassedPercent,
      @NonNull RoundedProgressBar profileStatsNotPassedProgressBar,
      @NonNull TextView profileStatsNotPassedTitle,
      @NonNull TextView profileStatsNotStartedPercent,
      @NonNull RoundedProgressBar profileStatsNotStartedProgressBar,
      @NonNull TextView profileStatsNotStartedTitle, @NonNull View profileUserInfoDivider,
      @NonNull Group progressGroup, @NonNull Guideline progressStartGuideline,
      @NonNull RecyclerView recyclerViewBadges, @NonNull RecyclerView recyclerViewEvents,
      @NonNull Guideline settingsEndGuideline, @NonNull Group settingsGroup,
      @NonNull Guideline settingsStartGuideline, @NonNull FrameLayout settingsWifiLayout,
      @NonNull SwitchCompat switchWifiDownload, @NonNull FrameLayout themeButtonView,
      @NonNull ToolbarTop toolbar, @NonNull Group userInfoGroup) {
    // Each assignment copies a reference only; the order of these statements does not matter
    // because every field is final and set exactly once here.
    this.root = root;
    this.achievementsSectionGroup = achievementsSectionGroup;
    this.adminViewButton = adminViewButton;
    this.badgesRecyclerViewGroup = badgesRecyclerViewGroup;
    this.containerAchievementsBadges = containerAchievementsBadges;
    this.containerAchievementsLevel = containerAchievementsLevel;
    this.containerAchievementsPoints = containerAchievementsPoints;
    this.containerEvents = containerEvents;
    this.containerProfileStatsCompleted = containerProfileStatsCompleted;
    this.containerProfileStatsInProgress = containerProfileStatsInProgress;
    this.containerProfileStatsNotPassed = containerProfileStatsNotPassed;
    this.containerProfileStatsNotStarted = containerProfileStatsNotStarted;
    this.containerSheet = containerSheet;
    this.courseProgressSection = courseProgressSection;
    this.currentThemeMode = currentThemeMode;
    this.flowSettings = flowSettings;
    this.profileAppVersion = profileAppVersion;
    this.profileBadgesNumber = profileBadgesNumber;
    this.profileContainer = profileContainer;
    this.profileEmail = profileEmail;
    this.profileImage = profileImage;
    this.profileLevelNumber = profileLevelNumber;
    this.profileName = profileName;
    this.profilePointsImage = profilePointsImage;
    this.profilePointsNumber = profilePointsNumber;
    this.profilePointsTitle = profilePointsTitle;
    this.profilePortal = profilePortal;
    this.profileRefreshLayout = profileRefreshLayout;
    this.profileScrollView = profileScrollView;
    this.profileSettingsClearDatabaseButton = profileSettingsClearDatabaseButton;
    this.profileSettingsGoToWebPortalButton = profileSettingsGoToWebPortalButton;
    this.profileSettingsSignOutButton = profileSettingsSignOutButton;
    this.profileStatsCompletedPercent = profileStatsCompletedPercent;
    this.profileStatsCompletedProgressBar = profileStatsCompletedProgressBar;
    this.profileStatsInProgressPercent = profileStatsInProgressPercent;
    this.profileStatsInProgressProgressBar = profileStatsInProgressProgressBar;
    this.profileStatsNotPassedPercent = profileStatsNotPassedPercent;
    this.profileStatsNotPassedProgressBar = profileStatsNotPassedProgressBar;
    this.profileStatsNotStartedPercent = profileStatsNotStartedPercent;
    this.profileStatsNotStartedProgressBar = profileStatsNotStartedProgressBar;
    this.recyclerViewBadges = recyclerViewBadges;
    this.recyclerViewEvents = recyclerViewEvents;
    this.settingsGroup = settingsGroup;
    this.switchWifiDownload = switchWifiDownload;
    this.themeButtonView = themeButtonView;
    this.toolbar = toolbar;
  }

  /**
   * Either returns a complete binding or throws; it never returns null and never returns a binding
   * with a null field. Each step writes the current ID into id before the lookup, so when a check
   * fails, id still holds the ID that failed. Example: if the layout lacks admin_view_button, the
   * barrier and section group resolve, the third result is null, the block is left with id equal
   * to R.id.admin_view_button, and the exception message ends in that ID's resource name.
   */
  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    // Every view is looked up in turn; the first missing one aborts with its resource name.
    int id;
    // A labeled block rather than a loop: break missingId jumps to the statement after the closing
    // brace, skipping the return, so that statement is reached only through a failed check. The
    // label shares its name with the String declared after the block, which Java allows because
    // labels and local variables live in separate namespaces.
    missingId: {
      // The lookup order follows the constructor's parameter order and decides which ID is
      // reported when several are absent: with both the barrier and the toolbar missing, only
      // achievements_bottom_barrier is named.
      id = R.id.achievements_bottom_barrier;
      // The cast is applied to whatever androidx.fragment.app.r0_2.E returns; a null passes the
      // cast unchanged and is caught by the check below, while a non-null view of the wrong class
      // throws ClassCastException on this line.
      Barrier achievementsBottomBarrier = (Barrier) androidx.fragment.app.r0_2.E(rootView, id);
      if (achievementsBottomBarrier == null) {
        break missingId;
      }

      id = R.id.achievements_section_group;
      Group achievementsSectionGroup = (Group) androidx.fragment.app.r0_2.E(rootView, id);
      if (achievementsSectionGroup == null) {
        break missingId;
      }

      id = R.id.admin_view_button;
      Button adminViewButton = (Button) androidx.fragment.app.r0_2.E(rootView, id);
      if (adminViewButton == null) {
        break missingId;
      }

      id = R.id.badges_recycler_view_group;
      Group badgesRecyclerViewGroup = (Group) androidx.fragment.app.r0_2.E(rootView, id);
      if (badgesRecyclerViewGroup == null) {
        break missingId;
      }

      id = R.id.container_achievements_badges;
      FrameLayout containerAchievementsBadges = (FrameLayout) androidx.fragment.app.r0_2.E(rootView, id);
      if (containerAchievementsBadges == null) {
        break missingId;
      }

      id = R.id.container_achievements_level;
      FrameLayout containerAchievementsLevel = (FrameLayout) androidx.fragment.app.r0_2.E(rootView, id);
      if (containerAchievementsLevel == null) {
        break missingId;
      }

      id = R.id.container_achievements_points;
      FrameLayout containerAchievementsPoints = (FrameLayout) androidx.fragment.app.r0_2.E(rootView, id);
      if (containerAchievementsPoints == null) {
        break missingId;
      }

      // The result for container_badges is required like every other step, so a layout without
      // that ID makes bind throw even though no field of this class holds it.
      id = R.id.container_badges;
      FrameLayout containerBadges = (FrameLayout) androidx.fragment.app.r0_2.E(rootView, id);
      if (containerBadges == null) {
        break missingId;
      }

      id = R.id.container_events;
      FrameLayout containerEvents = (FrameLayout) androidx.fragment.app.r0_2.E(rootView, id);
      if (containerEvents == null) {
        break missingId;
      }

      id = R.id.container_profile_stats_completed;
      FrameLayout containerProfileStatsCompleted = (FrameLayout) androidx.fragment.app.r0_2.E(rootView, id);
      if (containerProfileStatsCompleted == null) {
        break missingId;
      }

      id = R.id.container_profile_stats_in_progress;
      FrameLayout containerProfileStatsInProgress = (FrameLayout) androidx.fragment.app.r0_2.E(rootView, id);
      if (containerProfileStatsInProgress == null) {
        break missingId;
      }

      id = R.id.container_profile_stats_not_passed;
      FrameLayout containerProfileStatsNotPassed = (FrameLayout) androidx.fragment.app.r0_2.E(rootView, id);
      if (containerProfileStatsNotPassed == null) {
        break missingId;
      }

      id = R.id.container_profile_stats_not_started;
      FrameLayout containerProfileStatsNotStarted = (FrameLayout) androidx.fragment.app.r0_2.E(rootView, id);
      if (containerProfileStatsNotStarted == null) {
        break missingId;
      }

      id = R.id.container_sheet;
      DefaultSheetView containerSheet = (DefaultSheetView) androidx.fragment.app.r0_2.E(rootView, id);
      if (containerSheet == null) {
        break missingId;
      }

      id = R.id.course_progress_section;
      // No cast is applied to View-typed results such as course_progress_section, so only a null
      // result can fail this step.
      View courseProgressSection = androidx.fragment.app.r0_2.E(rootView, id);
      if (courseProgressSection == null) {
        break missingId;
      }

      id = R.id.current_theme_mode;
      TextView currentThemeMode = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (currentThemeMode == null) {
        break missingId;
      }

      // The ID divider_my_badges differs in word order from the local name myBadgesDivider; the
      // error message uses the ID's resource name, so a failure here shows divider_my_badges.
      id = R.id.divider_my_badges;
      View myBadgesDivider = androidx.fragment.app.r0_2.E(rootView, id);
      if (myBadgesDivider == null) {
        break missingId;
      }

      id = R.id.flow_settings;
      Flow flowSettings = (Flow) androidx.fragment.app.r0_2.E(rootView, id);
      if (flowSettings == null) {
        break missingId;
      }

      // Guidelines draw nothing but are still required; a layout without guideline_end or
      // guideline_start fails at this step like any visible view would.
      id = R.id.guideline_end;
      Guideline guidelineEnd = (Guideline) androidx.fragment.app.r0_2.E(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = (Guideline) androidx.fragment.app.r0_2.E(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // The ID profile_achievements_divider maps to a local named profileAchievementsDividerLine,
      // so searching the code for the name in an error message needs the ID form.
      id = R.id.profile_achievements_divider;
      View profileAchievementsDividerLine = androidx.fragment.app.r0_2.E(rootView, id);
      if (profileAchievementsDividerLine == null) {
        break missingId;
      }

      id = R.id.profile_achievements_title;
      TextView profileAchievementsTitle = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileAchievementsTitle == null) {
        break missingId;
      }

      id = R.id.profile_app_version;
      TextView profileAppVersion = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileAppVersion == null) {
        break missingId;
      }

      id = R.id.profile_badges_image;
      ImageView profileBadgesImage = (ImageView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileBadgesImage == null) {
        break missingId;
      }

      id = R.id.profile_badges_number;
      TextView profileBadgesNumber = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileBadgesNumber == null) {
        break missingId;
      }

      id = R.id.profile_badges_title;
      TextView profileBadgesTitle = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileBadgesTitle == null) {
        break missingId;
      }

      id = R.id.profile_container;
      ConstraintLayout profileContainer = (ConstraintLayout) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      // The ID profile_course_overview_divider maps to the shorter local profileCourseDivider; the
      // error message would name the ID, not the local.
      id = R.id.profile_course_overview_divider;
      View profileCourseDivider = androidx.fragment.app.r0_2.E(rootView, id);
      if (profileCourseDivider == null) {
        break missingId;
      }

      id = R.id.profile_course_overview_title;
      TextView profileCourseOverviewTitle = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileCourseOverviewTitle == null) {
        break missingId;
      }

      id = R.id.profile_email;
      TextView profileEmail = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileEmail == null) {
        break missingId;
      }

      id = R.id.profile_events_title;
      TextView profileEventsTitle = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileEventsTitle == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = (ImageView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_image_mask;
      ImageView profileImageMask = (ImageView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileImageMask == null) {
        break missingId;
      }

      id = R.id.profile_level_image;
      ImageView profileLevelImage = (ImageView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileLevelImage == null) {
        break missingId;
      }

      id = R.id.profile_level_number;
      TextView profileLevelNumber = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileLevelNumber == null) {
        break missingId;
      }

      id = R.id.profile_level_title;
      TextView profileLevelTitle = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileLevelTitle == null) {
        break missingId;
      }

      id = R.id.profile_my_badges_title;
      TextView profileMyBadgesTitle = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileMyBadgesTitle == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_points_image;
      ImageView profilePointsImage = (ImageView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profilePointsImage == null) {
        break missingId;
      }

      id = R.id.profile_points_number;
      TextView profilePointsNumber = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profilePointsNumber == null) {
        break missingId;
      }

      id = R.id.profile_points_title;
      TextView profilePointsTitle = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profilePointsTitle == null) {
        break missingId;
      }

      id = R.id.profile_portal;
      TextView profilePortal = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profilePortal == null) {
        break missingId;
      }

      // Cast to SwipeRefreshLayout; a plain container under profile_refresh_layout would pass the
      // null check but fail this cast.
      id = R.id.profile_refresh_layout;
      SwipeRefreshLayout profileRefreshLayout = (SwipeRefreshLayout) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileRefreshLayout == null) {
        break missingId;
      }

      id = R.id.profile_scroll_view;
      ScrollView profileScrollView = (ScrollView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileScrollView == null) {
        break missingId;
      }

      id = R.id.profile_setting_title;
      TextView profileSettingTitle = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileSettingTitle == null) {
        break missingId;
      }

      id = R.id.profile_settings_clear_database_button;
      Button profileSettingsClearDatabaseButton = (Button) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileSettingsClearDatabaseButton == null) {
        break missingId;
      }

      id = R.id.profile_settings_dark_mode_title;
      TextView profileSettingsDarkModeTitle = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileSettingsDarkModeTitle == null) {
        break missingId;
      }

      id = R.id.profile_settings_go_to_web_portal_button;
      Button profileSettingsGoToWebPortalButton = (Button) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileSettingsGoToWebPortalButton == null) {
        break missingId;
      }

      id = R.id.profile_settings_sign_out_button;
      Button profileSettingsSignOutButton = (Button) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileSettingsSignOutButton == null) {
        break missingId;
      }

      id = R.id.profile_settings_wifi_only_title;
      TextView profileSettingsWifiOnlyTitle = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileSettingsWifiOnlyTitle == null) {
        break missingId;
      }

      id = R.id.profile_stats_completed_percent;
      TextView profileStatsCompletedPercent = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileStatsCompletedPercent == null) {
        break missingId;
      }

      id = R.id.profile_stats_completed_progress_bar;
      // The RoundedProgressBar cast ties this lookup to the app's own view class; a stock
      // ProgressBar under the same ID would throw ClassCastException.
      RoundedProgressBar profileStatsCompletedProgressBar = (RoundedProgressBar) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileStatsCompletedProgressBar == null) {
        break missingId;
      }

      id = R.id.profile_stats_completed_title;
      TextView profileStatsCompletedTitle = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileStatsCompletedTitle == null) {
        break missingId;
      }

      id = R.id.profile_stats_in_progress_percent;
      TextView profileStatsInProgressPercent = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileStatsInProgressPercent == null) {
        break missingId;
      }

      id = R.id.profile_stats_in_progress_progress_bar;
      RoundedProgressBar profileStatsInProgressProgressBar = (RoundedProgressBar) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileStatsInProgressProgressBar == null) {
        break missingId;
      }

      id = R.id.profile_stats_in_progress_title;
      TextView profileStatsInProgressTitle = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileStatsInProgressTitle == null) {
        break missingId;
      }

      id = R.id.profile_stats_not_passed_percent;
      TextView profileStatsNotPassedPercent = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileStatsNotPassedPercent == null) {
        break missingId;
      }

      id = R.id.profile_stats_not_passed_progress_bar;
      RoundedProgressBar profileStatsNotPassedProgressBar = (RoundedProgressBar) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileStatsNotPassedProgressBar == null) {
        break missingId;
      }

      id = R.id.profile_stats_not_passed_title;
      TextView profileStatsNotPassedTitle = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileStatsNotPassedTitle == null) {
        break missingId;
      }

      id = R.id.profile_stats_not_started_percent;
      TextView profileStatsNotStartedPercent = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileStatsNotStartedPercent == null) {
        break missingId;
      }

      id = R.id.profile_stats_not_started_progress_bar;
      RoundedProgressBar profileStatsNotStartedProgressBar = (RoundedProgressBar) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileStatsNotStartedProgressBar == null) {
        break missingId;
      }

      id = R.id.profile_stats_not_started_title;
      TextView profileStatsNotStartedTitle = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
      if (profileStatsNotStartedTitle == null) {
        break missingId;
      }

      id = R.id.profile_user_info_divider;
      View profileUserInfoDivider = androidx.fragment.app.r0_2.E(rootView, id);
      if (profileUserInfoDivider == null) {
        break missingId;
      }

      // progress_group and progress_start_guideline are required by bind and passed to the
      // constructor, but no field exposes them.
      id = R.id.progress_group;
      Group progressGroup = (Group) androidx.fragment.app.r0_2.E(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.progress_start_guideline;
      Guideline progressStartGuideline = (Guideline) androidx.fragment.app.r0_2.E(rootView, id);
      if (progressStartGuideline == null) {
        break missingId;
      }

      id = R.id.recycler_view_badges;
      RecyclerView recyclerViewBadges = (RecyclerView) androidx.fragment.app.r0_2.E(rootView, id);
      if (recyclerViewBadges == null) {
        break missingId;
      }

      id = R.id.recycler_view_events;
      RecyclerView recyclerViewEvents = (RecyclerView) androidx.fragment.app.r0_2.E(rootView, id);
      if (recyclerViewEvents == null) {
        break missingId;
      }

      id = R.id.settings_end_guideline;
      Guideline settingsEndGuideline = (Guideline) androidx.fragment.app.r0_2.E(rootView, id);
      if (settingsEndGuideline == null) {
        break missingId;
      }

      id = R.id.settings_group;
      Group settingsGroup = (Group) androidx.fragment.app.r0_2.E(rootView, id);
      if (settingsGroup == null) {
        break missingId;
      }

      id = R.id.settings_start_guideline;
      Guideline settingsStartGuideline = (Guideline) androidx.fragment.app.r0_2.E(rootView, id);
      if (settingsStartGuideline == null) {
        break missingId;
      }

      id = R.id.settings_wifi_layout;
      FrameLayout settingsWifiLayout = (FrameLayout) androidx.fragment.app.r0_2.E(rootView, id);
      if (settingsWifiLayout == null) {
        break missingId;
      }

      id = R.id.switch_wifi_download;
      SwitchCompat switchWifiDownload = (SwitchCompat) androidx.fragment.app.r0_2.E(rootView, id);
      if (switchWifiDownload == null) {
        break missingId;
      }

      id = R.id.theme_button_view;
      FrameLayout themeButtonView = (FrameLayout) androidx.fragment.app.r0_2.E(rootView, id);
      if (themeButtonView == null) {
        break missingId;
      }

      // Cast to ToolbarTop, the app's toolbar view class, so the toolbar field can be used without
      // further casts.
      id = R.id.toolbar;
      ToolbarTop toolbar = (ToolbarTop) androidx.fragment.app.r0_2.E(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means every lookup produced a non-null result
      // of the expected class.
      id = R.id.user_info_group;
      Group userInfoGroup = (Group) androidx.fragment.app.r0_2.E(rootView, id);
      if (userInfoGroup == null) {
        break missingId;
      }

      // The cast of rootView runs only after every lookup has succeeded, so a root of another
      // class throws ClassCastException only when all child IDs are present. Arguments must match
      // the constructor's parameter list position by position; types alone do not catch a swap
      // between two views of the same class.
      return new ProfileFragmentBinding((FrameLayout) rootView, achievementsBottomBarrier,
          achievementsSectionGroup, adminViewButton, badgesRecyclerViewGroup,
          containerAchievementsBadges, containerAchievementsLevel, containerAchievementsPoints,
          containerBadges, containerEvents, containerProfileStatsCompleted,
          containerProfileStatsInProgress, containerProfileStatsNotPassed,
          containerProfileStatsNotStarted, containerSheet, courseProgressSection, currentThemeMode,
          myBadgesDivider, flowSettings, guidelineEnd, guidelineStart, profileAchievementsDividerLine,
          profileAchievementsTitle, profileAppVersion, profileBadgesImage, profileBadgesNumber,
          profileBadgesTitle, profileContainer, profileCourseDivider, profileCourseOverviewTitle,
          profileEmail, profileEventsTitle, profileImage, profileImageMask, profileLevelImage,
          profileLevelNumber, profileLevelTitle, profileMyBadgesTitle, profileName,
          profilePointsImage, profilePointsNumber, profilePointsTitle, profilePortal,
          profileRefreshLayout, profileScrollView, profileSettingTitle,
          profileSettingsClearDatabaseButton, profileSettingsDarkModeTitle,
          profileSettingsGoToWebPortalButton, profileSettingsSignOutButton,
          profileSettingsWifiOnlyTitle, profileStatsCompletedPercent,
          profileStatsCompletedProgressBar, profileStatsCompletedTitle,
          profileStatsInProgressPercent, profileStatsInProgressProgressBar,
          profileStatsInProgressTitle, profileStatsNotPassedPercent,
          profileStatsNotPassedProgressBar, profileStatsNotPassedTitle,
          profileStatsNotStartedPercent, profileStatsNotStartedProgressBar,
          profileStatsNotStartedTitle, profileUserInfoDivider, progressGroup,
          progressStartGuideline, recyclerViewBadges, recyclerViewEvents, settingsEndGuideline,
          settingsGroup, settingsStartGuideline, settingsWifiLayout, switchWifiDownload,
          themeButtonView, toolbar, userInfoGroup);
    }
    // Reached only through a break, with id holding the failed ID. getResourceName returns the
    // package:type/entry form, so a failed R.id.toolbar gives a name ending in id/toolbar; if id
    // had no resource entry, Resources.NotFoundException would be thrown here instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure type callers see for any missing view; String.concat
    // appends the resource name to the fixed prefix, giving a message of that prefix followed
    // directly by the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Satisfies ViewBinding by returning the stored root with no lookup; repeated calls give the
   * same object that bind received as rootView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
