/*
 * Gives typed access to the fragment_course_unit_list layout: a root FrameLayout with a
 * ConstraintLayout container, a SwipeRefreshLayout reachable under two field names, the units
 * RecyclerView, a bottom bar with a resume button, and a download-progress container with its
 * ProgressBar. inflate builds the tree and passes it to bind. bind looks up the eight views in
 * order and throws a NullPointerException naming the first id it cannot find, so none of the
 * fields is ever null after bind returns.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_course_unit_list.xml. */
public final class FragmentCourseUnitListBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Filled from the same swipe_refresh_layout lookup as swipeRefreshLayout, so both fields refer
     * to one view.
     */
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewUnits;
    public final android.widget.FrameLayout containerBottomBar;
    public final android.widget.Button buttonResume;
    public final android.widget.FrameLayout containerDownloadProgress;
    public final android.widget.ProgressBar progress;

    public FragmentCourseUnitListBinding(android.widget.FrameLayout rootView, androidx.constraintlayout.widget.ConstraintLayout container, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, androidx.recyclerview.widget.RecyclerView recyclerViewUnits, android.widget.FrameLayout containerBottomBar, android.widget.Button buttonResume, android.widget.FrameLayout containerDownloadProgress, android.widget.ProgressBar progress) {
        this.rootView = rootView;
        this.container = container;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.swipeRefresh = swipeRefresh;
        this.recyclerViewUnits = recyclerViewUnits;
        this.containerBottomBar = containerBottomBar;
        this.buttonResume = buttonResume;
        this.containerDownloadProgress = containerDownloadProgress;
        this.progress = progress;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentCourseUnitListBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so addView is skipped and no parent is needed.
        return inflate(inflater, null, false);
    }

    public static FragmentCourseUnitListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view here; attaching happens only through addView when
        // attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_course_unit_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCourseUnitListBinding bind(View rootView) {
        int id = 0;
        // Lookup order is container, swipe_refresh_layout twice, recycler_view_units,
        // container_bottom_bar, button_resume, container_download_progress, progress. Because id
        // is set before each lookup, a missing button_resume yields a message naming
        // button_resume, and the last two views are never searched.
        missing: {
            id = R.id.container;
            androidx.constraintlayout.widget.ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missing;
            id = R.id.swipe_refresh_layout;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) break missing;
            // Looking up swipe_refresh_layout a second time finds the same view again, which fills
            // the swipeRefresh field.
            id = R.id.swipe_refresh_layout;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) break missing;
            id = R.id.recycler_view_units;
            androidx.recyclerview.widget.RecyclerView recyclerViewUnits = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewUnits == null) break missing;
            id = R.id.container_bottom_bar;
            android.widget.FrameLayout containerBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (containerBottomBar == null) break missing;
            id = R.id.button_resume;
            android.widget.Button buttonResume = ViewBindings.findChildViewById(rootView, id);
            if (buttonResume == null) break missing;
            id = R.id.container_download_progress;
            android.widget.FrameLayout containerDownloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (containerDownloadProgress == null) break missing;
            id = R.id.progress;
            android.widget.ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) break missing;
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentCourseUnitListBinding((android.widget.FrameLayout) rootView, container, swipeRefreshLayout, swipeRefresh, recyclerViewUnits, containerBottomBar, buttonResume, containerDownloadProgress, progress);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
