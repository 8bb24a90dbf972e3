/*
 * Gives typed, direct access to the unified search fragment's root and seven child views, so
 * callers need no repeated id lookups. Both inflate overloads inflate the layout and pass its root
 * to bind. bind finds each child by id in a fixed order and builds the binding only when every
 * child is present. A missing child ends binding with an exception naming its id, and the final
 * fields never change after construction.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_unified_search.xml. */
public final class FragmentUnifiedSearchBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, whose return type is narrowed to ConstraintLayout so callers
     * need no cast.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final com.ixnolor.android.core.application.util.view.SearchBar searchBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.FrameLayout viewClearAll;
    public final android.widget.Button buttonRecentSearchesClear;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    public final androidx.constraintlayout.widget.Group groupSearchResults;

    public FragmentUnifiedSearchBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, com.ixnolor.android.core.application.util.view.SearchBar searchBar, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.FrameLayout viewClearAll, android.widget.Button buttonRecentSearchesClear, com.google.android.material.tabs.TabLayout tabLayout, androidx.viewpager2.widget.ViewPager2 viewPager, androidx.constraintlayout.widget.Group groupSearchResults) {
        this.rootView = rootView;
        this.searchBar = searchBar;
        this.recyclerView = recyclerView;
        this.viewClearAll = viewClearAll;
        this.buttonRecentSearchesClear = buttonRecentSearchesClear;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.groupSearchResults = groupSearchResults;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentUnifiedSearchBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    public static FragmentUnifiedSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater, because with attaching on it would return the
        // parent. Here the parent only supplies layout parameters, so bind always gets the
        // layout's own root.
        View root = inflater.inflate(R.layout.fragment_unified_search, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUnifiedSearchBinding bind(View rootView) {
        int id = 0;
        // Any failed lookup breaks out of this block to the throw below, so the method returns
        // only when all seven views are found.
        missing: {
            id = R.id.search_bar;
            com.ixnolor.android.core.application.util.view.SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) break missing;
            id = R.id.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missing;
            id = R.id.view_clear_all;
            android.widget.FrameLayout viewClearAll = ViewBindings.findChildViewById(rootView, id);
            if (viewClearAll == null) break missing;
            id = R.id.button_recent_searches_clear;
            android.widget.Button buttonRecentSearchesClear = ViewBindings.findChildViewById(rootView, id);
            if (buttonRecentSearchesClear == null) break missing;
            id = R.id.tab_layout;
            com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) break missing;
            id = R.id.view_pager;
            androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missing;
            id = R.id.group_search_results;
            androidx.constraintlayout.widget.Group groupSearchResults = ViewBindings.findChildViewById(rootView, id);
            if (groupSearchResults == null) break missing;
            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new FragmentUnifiedSearchBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, searchBar, recyclerView, viewClearAll, buttonRecentSearchesClear, tabLayout, viewPager, groupSearchResults);
        }
        // id is set before each lookup, so the message names the first missing view in lookup
        // order. If tab_layout and view_pager are both absent, only tab_layout is reported.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
