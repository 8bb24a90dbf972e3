/*
 * Gives typed access to the views of the fragment_select_recipients layout: the root LinearLayout,
 * the toolbar_top toolbar, the content container, the search bar and the recycler view. inflate
 * builds the tree and hands it to bind. bind finds the four children by id in a fixed order and
 * stops at the first one that is missing.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_select_recipients.xml. */
public final class FragmentBriviLixBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar;
    public final android.widget.LinearLayout containerContent;
    public final com.ixnolor.android.core.application.util.view.SearchBar searchBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public FragmentBriviLixBinding(android.widget.LinearLayout rootView, com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar, android.widget.LinearLayout containerContent, com.ixnolor.android.core.application.util.view.SearchBar searchBar, androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.containerContent = containerContent;
        this.searchBar = searchBar;
        this.recyclerView = recyclerView;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentBriviLixBinding inflate(LayoutInflater inflater) {
        // Uses a null parent and false, so this form works without a parent because addView is
        // never reached.
        return inflate(inflater, null, false);
    }

    public static FragmentBriviLixBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view; a true attachToParent attaches with
        // addView just below, which throws a NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.fragment_select_recipients, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBriviLixBinding bind(View rootView) {
        int id = 0;
        // Lookups run toolbar_top, container_content, search_bar, recycler_view, and id holds the
        // last id tried. If search_bar is absent, the message names search_bar even when
        // recycler_view is absent too, because the lookup stops there.
        missing: {
            id = R.id.toolbar_top;
            com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missing;
            id = R.id.container_content;
            android.widget.LinearLayout containerContent = ViewBindings.findChildViewById(rootView, id);
            if (containerContent == null) break missing;
            id = R.id.search_bar;
            com.ixnolor.android.core.application.util.view.SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) break missing;
            id = R.id.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missing;
            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new FragmentBriviLixBinding((android.widget.LinearLayout) rootView, toolbar, containerContent, searchBar, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
