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
    public final android.view.View sortRecentRow;
    public final android.view.View sortLikesRow;

    public LayoutSortRepliesBinding(android.widget.LinearLayout rootView, android.view.View sortRecentRow, android.view.View sortLikesRow) {
        this.rootView = rootView;
        this.sortRecentRow = sortRecentRow;
        this.sortLikesRow = sortLikesRow;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutSortRepliesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutSortRepliesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_sort_replies, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutSortRepliesBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.sort_recent_row;
            android.view.View sortRecentRow = ViewBindings.findChildViewById(rootView, id);
            if (sortRecentRow == null) break missing;
            id = R.id.sort_likes_row;
            android.view.View sortLikesRow = ViewBindings.findChildViewById(rootView, id);
            if (sortLikesRow == null) break missing;
            return new LayoutSortRepliesBinding((android.widget.LinearLayout) rootView, sortRecentRow, sortLikesRow);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
