/*
 * Gives typed access to the fragment_discussion_single layout: a root FrameLayout with the top
 * toolbar, a SwipeRefreshLayout, a replies RecyclerView, a comment-trigger TextView, a sort
 * overlay and an included sort-replies layout. inflate builds the tree and passes it to bind. bind
 * finds each child by id in that order, wraps the included layout in its own
 * LayoutSortRepliesBinding, and throws a NullPointerException naming the first id it cannot find.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_discussion_single.xml. */
public final class FragmentDiscussionSingleBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    public final androidx.recyclerview.widget.RecyclerView repliesRecyclerView;
    public final android.widget.TextView commentTriggerEditText;
    /**
     * Typed only as View, so any view class under overlay_sort is accepted, and callers get no
     * subclass methods without a cast.
     */
    public final android.view.View overlaySort;
    public final LayoutSortRepliesBinding menuSortPosts;

    public FragmentDiscussionSingleBinding(android.widget.FrameLayout rootView, com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, androidx.recyclerview.widget.RecyclerView repliesRecyclerView, android.widget.TextView commentTriggerEditText, android.view.View overlaySort, LayoutSortRepliesBinding menuSortPosts) {
        this.rootView = rootView;
        this.toolbarTop = toolbarTop;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.repliesRecyclerView = repliesRecyclerView;
        this.commentTriggerEditText = commentTriggerEditText;
        this.overlaySort = overlaySort;
        this.menuSortPosts = menuSortPosts;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentDiscussionSingleBinding inflate(LayoutInflater inflater) {
        // A null parent with false means addView is never reached, so this form needs no parent.
        return inflate(inflater, null, false);
    }

    public static FragmentDiscussionSingleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach the view; a true attachToParent attaches through
        // addView below and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_discussion_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDiscussionSingleBinding bind(View rootView) {
        int id = 0;
        // id is set before every lookup, so breaking out leaves it at the id that was not found.
        // For example, a missing overlay_sort gives a message naming overlay_sort, and
        // menu_sort_posts is never searched.
        missing: {
            id = R.id.toolbar_top;
            com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTop == null) break missing;
            id = R.id.swipe_refresh_layout;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) break missing;
            id = R.id.replies_recycler_view;
            androidx.recyclerview.widget.RecyclerView repliesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (repliesRecyclerView == null) break missing;
            id = R.id.comment_trigger_edit_text;
            android.widget.TextView commentTriggerEditText = ViewBindings.findChildViewById(rootView, id);
            if (commentTriggerEditText == null) break missing;
            id = R.id.overlay_sort;
            android.view.View overlaySort = ViewBindings.findChildViewById(rootView, id);
            if (overlaySort == null) break missing;
            id = R.id.menu_sort_posts;
            // The included layout is found as a plain View, and only its absence here reaches this
            // method's throw. Its typed binding comes from LayoutSortRepliesBinding.bind on the
            // next line.
            View menuSortPostsView = ViewBindings.findChildViewById(rootView, id);
            if (menuSortPostsView == null) break missing;
            LayoutSortRepliesBinding menuSortPosts = LayoutSortRepliesBinding.bind(menuSortPostsView);
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentDiscussionSingleBinding((android.widget.FrameLayout) rootView, toolbarTop, swipeRefreshLayout, repliesRecyclerView, commentTriggerEditText, overlaySort, menuSortPosts);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
