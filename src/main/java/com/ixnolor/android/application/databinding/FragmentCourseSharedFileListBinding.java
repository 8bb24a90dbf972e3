/*
 * Gives typed access to the fragment_course_shared_file_list layout: a root FrameLayout with a
 * SwipeRefreshLayout, a RecyclerView and a container for an empty or error view. inflate builds
 * the tree and passes it to bind. bind looks the three children up by id in that order and throws
 * a NullPointerException naming the first one it cannot find.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_course_shared_file_list.xml. */
public final class FragmentCourseSharedFileListBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.FrameLayout containerEmptyOrErrorView;

    public FragmentCourseSharedFileListBinding(android.widget.FrameLayout rootView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.FrameLayout containerEmptyOrErrorView) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.containerEmptyOrErrorView = containerEmptyOrErrorView;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentCourseSharedFileListBinding inflate(LayoutInflater inflater) {
        // A null parent with false means addView is never called, so the one-argument form needs
        // no parent.
        return inflate(inflater, null, false);
    }

    public static FragmentCourseSharedFileListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching; a true attachToParent attaches through addView
        // below and then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_course_shared_file_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCourseSharedFileListBinding bind(View rootView) {
        int id = 0;
        // id always holds the id just tried, so a break reports exactly the missing view. For
        // example, with recycler_view absent the message names recycler_view and
        // container_empty_or_error_view is never looked up.
        missing: {
            id = R.id.swipe_refresh_layout;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) break missing;
            id = R.id.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missing;
            id = R.id.container_empty_or_error_view;
            android.widget.FrameLayout containerEmptyOrErrorView = ViewBindings.findChildViewById(rootView, id);
            if (containerEmptyOrErrorView == null) break missing;
            // The layout root must be a FrameLayout, or the cast throws ClassCastException.
            return new FragmentCourseSharedFileListBinding((android.widget.FrameLayout) rootView, swipeRefreshLayout, recyclerView, containerEmptyOrErrorView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
