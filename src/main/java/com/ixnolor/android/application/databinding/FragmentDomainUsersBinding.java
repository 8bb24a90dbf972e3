/*
 * Builds the users list screen and binds its views. inflate creates R.layout.fragment_domain_users
 * and passes the root to bind, which looks up five required children by id in a fixed order and
 * hands them, with the root cast to LinearLayout, to the constructor. The first absent child ends
 * the search with an exception that names its resource, so every public field of a returned
 * binding is non-null.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_domain_users.xml. */
public final class FragmentDomainUsersBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar;
    public final com.ixnolor.android.core.application.util.view.SearchBar searchBar;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    public final androidx.recyclerview.widget.RecyclerView usersRecyclerView;
    public final android.widget.FrameLayout emptyOrErrorViewContainer;

    public FragmentDomainUsersBinding(android.widget.LinearLayout rootView, com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar, com.ixnolor.android.core.application.util.view.SearchBar searchBar, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, androidx.recyclerview.widget.RecyclerView usersRecyclerView, android.widget.FrameLayout emptyOrErrorViewContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.searchBar = searchBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.usersRecyclerView = usersRecyclerView;
        this.emptyOrErrorViewContainer = emptyOrErrorViewContainer;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDomainUsersBinding inflate(LayoutInflater inflater) {
        // A null parent gives the inflated root no layout params from a parent, and false leaves
        // it unattached.
        return inflate(inflater, null, false);
    }

    public static FragmentDomainUsersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params. Attaching
        // is refused here and done below by hand when requested, and if attachToParent is true
        // with a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_domain_users, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so a root that lacks a required child is left
            // inside parent when bind throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findChildViewById searches below rootView, not rootView itself; if rootView is not a
     * ViewGroup every lookup returns null, and the exception names R.id.toolbar.
     */
    public static FragmentDomainUsersBinding bind(View rootView) {
        int id = 0;
        // Each failed lookup breaks to the throw after this block, so the order of the steps
        // decides which id the message reports.
        missing: {
            id = R.id.toolbar;
            com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missing;
            id = R.id.search_bar;
            com.ixnolor.android.core.application.util.view.SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) break missing;
            id = R.id.swipe_refresh_layout;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) break missing;
            id = R.id.users_recycler_view;
            androidx.recyclerview.widget.RecyclerView usersRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (usersRecyclerView == null) break missing;
            id = R.id.empty_or_error_view_container;
            android.widget.FrameLayout emptyOrErrorViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyOrErrorViewContainer == null) break missing;
            // The cast throws ClassCastException if the root is not a LinearLayout, even when all
            // five children were found.
            return new FragmentDomainUsersBinding((android.widget.LinearLayout) rootView, toolbar, searchBar, swipeRefreshLayout, usersRecyclerView, emptyOrErrorViewContainer);
        }
        // Example: the toolbar and search bar are found but R.id.swipe_refresh_layout is not; id
        // holds that id when the block is left, so the message names the swipe refresh layout's
        // resource.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
