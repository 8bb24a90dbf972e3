/*
 * Gives an administrator statistics screen typed access to its views: a FrameLayout root with a
 * top toolbar, a swipe-to-refresh layout around a scrolling container of four statistics rows, and
 * a button for viewing users inside its own container. The inflate overloads build the layout and
 * hand the root to bind. bind resolves all ten children by id in declaration order and either
 * returns a fully filled holder or throws, naming the first absent view. Every field is public and
 * final, so each reference stays fixed for the life of the binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_admin_view.xml. */
public final class FragmentAdminViewBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    public final androidx.core.widget.NestedScrollView statsScrollView;
    public final android.widget.LinearLayout statisticsContainer;
    /**
     * All four statistics rows share one class, so only the id lookup in bind tells them apart.
     * The field a row lands in follows its id, not its position in the layout.
     */
    public final com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatisticsRowView statisticsSystemOverviewFirst;
    public final com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatisticsRowView statisticsSystemOverviewSecond;
    public final com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatisticsRowView statisticsWeek;
    public final com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatisticsRowView statisticsToday;
    /**
     * The container and the button are looked up by their own ids. The lookup searches the whole
     * tree under the root, so the button is found wherever it is nested.
     */
    public final android.widget.FrameLayout viewUsersButtonContainer;
    public final android.widget.Button viewUsersButton;

    /**
     * Takes the ten children in the same order bind resolves them, but checks none of them, so a
     * caller other than bind may leave fields null.
     */
    public FragmentAdminViewBinding(android.widget.FrameLayout rootView, com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, androidx.core.widget.NestedScrollView statsScrollView, android.widget.LinearLayout statisticsContainer, com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatisticsRowView statisticsSystemOverviewFirst, com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatisticsRowView statisticsSystemOverviewSecond, com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatisticsRowView statisticsWeek, com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatisticsRowView statisticsToday, android.widget.FrameLayout viewUsersButtonContainer, android.widget.Button viewUsersButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.statsScrollView = statsScrollView;
        this.statisticsContainer = statisticsContainer;
        this.statisticsSystemOverviewFirst = statisticsSystemOverviewFirst;
        this.statisticsSystemOverviewSecond = statisticsSystemOverviewSecond;
        this.statisticsWeek = statisticsWeek;
        this.statisticsToday = statisticsToday;
        this.viewUsersButtonContainer = viewUsersButtonContainer;
        this.viewUsersButton = viewUsersButton;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout parameters from a container and stays detached.
     */
    public static FragmentAdminViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAdminViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the FrameLayout root instead of the
        // parent, which is what bind needs to cast. Attaching, when asked for, happens through
        // addView below, and with a null parent that call throws.
        View root = inflater.inflate(R.layout.fragment_admin_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root, whether inflated here or elsewhere. id is reassigned before each lookup,
     * so the value reaching the throw is always the id that failed, never the starting 0.
     */
    public static FragmentAdminViewBinding bind(View rootView) {
        int id = 0;
        missing: {
            // The order of these lookups decides which id is reported when several are absent,
            // because only the first failure is seen.
            id = R.id.toolbar;
            com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missing;
            id = R.id.swipe_refresh_layout;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) break missing;
            id = R.id.stats_scroll_view;
            androidx.core.widget.NestedScrollView statsScrollView = ViewBindings.findChildViewById(rootView, id);
            if (statsScrollView == null) break missing;
            id = R.id.statistics_container;
            android.widget.LinearLayout statisticsContainer = ViewBindings.findChildViewById(rootView, id);
            if (statisticsContainer == null) break missing;
            id = R.id.statistics_system_overview_first;
            com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatisticsRowView statisticsSystemOverviewFirst = ViewBindings.findChildViewById(rootView, id);
            if (statisticsSystemOverviewFirst == null) break missing;
            id = R.id.statistics_system_overview_second;
            com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatisticsRowView statisticsSystemOverviewSecond = ViewBindings.findChildViewById(rootView, id);
            if (statisticsSystemOverviewSecond == null) break missing;
            id = R.id.statistics_week;
            com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatisticsRowView statisticsWeek = ViewBindings.findChildViewById(rootView, id);
            if (statisticsWeek == null) break missing;
            id = R.id.statistics_today;
            com.ixnolor.android.core.application.ui.administrator.domain_statistics.StatisticsRowView statisticsToday = ViewBindings.findChildViewById(rootView, id);
            if (statisticsToday == null) break missing;
            id = R.id.view_users_button_container;
            android.widget.FrameLayout viewUsersButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewUsersButtonContainer == null) break missing;
            id = R.id.view_users_button;
            android.widget.Button viewUsersButton = ViewBindings.findChildViewById(rootView, id);
            if (viewUsersButton == null) break missing;
            // The root must be a FrameLayout. Another root type fails this cast with
            // ClassCastException after every child was found.
            return new FragmentAdminViewBinding((android.widget.FrameLayout) rootView, toolbar, swipeRefreshLayout, statsScrollView, statisticsContainer, statisticsSystemOverviewFirst, statisticsSystemOverviewSecond, statisticsWeek, statisticsToday, viewUsersButtonContainer, viewUsersButton);
        }
        // Reached only through a break. For example, if the toolbar, swipe layout and scroll view
        // are found but statistics_container is not, the message names statistics_container and
        // the six later lookups never run.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
