/*
 * Binds the main tabs screen. inflate creates R.layout.fragment_main_tabs and passes its root to
 * bind, which finds a dashboard container and a nav bar view by id. It then builds two nested
 * bindings over that one nav bar view and stores them with the root cast to LinearLayout.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_main_tabs.xml. */
public final class FragmentMainTabsBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.FrameLayout dashboardContainer;
    /**
     * This and tabBar are both built from the single view found under R.id.nav_bar_layout, so they
     * are two typed bindings over one subtree.
     */
    public final LayoutNavBarBinding navBarLayout;
    public final LayoutTabBarBinding tabBar;

    public FragmentMainTabsBinding(android.widget.LinearLayout rootView, android.widget.FrameLayout dashboardContainer,
            LayoutNavBarBinding navBarLayout, LayoutTabBarBinding tabBar) {
        this.rootView = rootView;
        this.dashboardContainer = dashboardContainer;
        this.navBarLayout = navBarLayout;
        this.tabBar = tabBar;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMainTabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens below when requested, and a
        // null parent with attachToParent true makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.fragment_main_tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMainTabsBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.dashboard_container;
            android.widget.FrameLayout dashboardContainer = ViewBindings.findChildViewById(rootView, id);
            if (dashboardContainer == null) break missing;
            id = R.id.nav_bar_layout;
            // Kept as a plain View because it is only passed on to the two nested bind calls.
            View navBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (navBarLayout == null) break missing;
            // The tab bar is the nav bar seen by its messages and discussions tabs and the badge.
            return new FragmentMainTabsBinding((android.widget.LinearLayout) rootView, dashboardContainer,
                    LayoutNavBarBinding.bind(navBarLayout), LayoutTabBarBinding.bind(navBarLayout));
        }
        // Only the two lookups here can lead to this message; an exception thrown by either nested
        // bind passes straight out. Example: dashboard found but R.id.nav_bar_layout absent leaves
        // that id here, so the message names the nav bar layout.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
