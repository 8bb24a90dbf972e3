/*
 * Binds a reply sorting layout: a LinearLayout root with a row and a button for sorting by
 * recency, and another row and button for sorting by likes. bind looks up the four children in
 * order and throws, naming the first one absent. The container field is the root view itself, not
 * a separate child.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/layout_sort_replies.xml. */
public final class LayoutSortRepliesBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout container;
    /**
     * The two row fields are typed View, so any view type under those ids binds without a cast
     * failure.
     */
    public final android.view.View sortRecentRow;
    public final android.widget.Button sortRecentButton;
    public final android.view.View sortLikesRow;
    public final android.widget.Button sortMostLikesButton;

    public LayoutSortRepliesBinding(android.widget.LinearLayout rootView, android.widget.LinearLayout container, android.view.View sortRecentRow, android.widget.Button sortRecentButton, android.view.View sortLikesRow, android.widget.Button sortMostLikesButton) {
        this.rootView = rootView;
        this.container = container;
        this.sortRecentRow = sortRecentRow;
        this.sortRecentButton = sortRecentButton;
        this.sortLikesRow = sortLikesRow;
        this.sortMostLikesButton = sortMostLikesButton;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutSortRepliesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutSortRepliesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the layout's own root reaches bind. The parent, when given,
        // only lends layout params until it is added explicitly.
        View root = inflater.inflate(R.layout.layout_sort_replies, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutSortRepliesBinding bind(View rootView) {
        // Lookup order is recent row, recent button, likes row, likes button. id keeps the last
        // one tried, so the message names the first missing view.
        int id = 0;
        missing: {
            id = R.id.sort_recent_row;
            android.view.View sortRecentRow = ViewBindings.findChildViewById(rootView, id);
            if (sortRecentRow == null) break missing;
            id = R.id.sort_recent_button;
            android.widget.Button sortRecentButton = ViewBindings.findChildViewById(rootView, id);
            if (sortRecentButton == null) break missing;
            id = R.id.sort_likes_row;
            android.view.View sortLikesRow = ViewBindings.findChildViewById(rootView, id);
            if (sortLikesRow == null) break missing;
            id = R.id.sort_most_likes_button;
            android.widget.Button sortMostLikesButton = ViewBindings.findChildViewById(rootView, id);
            if (sortMostLikesButton == null) break missing;
            // The root is cast once and passed as both rootView and container, so getRoot() and
            // container return the same object. A root that is not a LinearLayout throws
            // ClassCastException here.
            android.widget.LinearLayout container = (android.widget.LinearLayout) rootView;
            return new LayoutSortRepliesBinding(container, container, sortRecentRow, sortRecentButton, sortLikesRow, sortMostLikesButton);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
