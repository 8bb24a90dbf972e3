/*
 * Holds typed references to a root FrameLayout and seven views within it: a container, an included
 * sort-menu binding, a sort overlay, a progress bar, a course RecyclerView, a SwipeRefreshLayout
 * and the top toolbar. It has no inflate or bind, so a caller must find all the views itself and
 * pass them to the constructor, which only stores them. getRoot returns the root it was given.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates. */
public final class FragmentCourseListBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.FrameLayout courseListContainer;
    public final MenuSortCoursesBinding menuSortCourses;
    public final android.widget.FrameLayout overlaySort;
    public final android.widget.ProgressBar progressbar;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewCourses;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    public final com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop;

    /**
     * Nothing is checked for null here; each field exposes exactly what the caller passed.
     */
    public FragmentCourseListBinding(android.widget.FrameLayout rootView, android.widget.FrameLayout courseListContainer, MenuSortCoursesBinding menuSortCourses, android.widget.FrameLayout overlaySort, android.widget.ProgressBar progressbar, androidx.recyclerview.widget.RecyclerView recyclerViewCourses, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop) {
        this.rootView = rootView;
        this.courseListContainer = courseListContainer;
        this.menuSortCourses = menuSortCourses;
        this.overlaySort = overlaySort;
        this.progressbar = progressbar;
        this.recyclerViewCourses = recyclerViewCourses;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbarTop = toolbarTop;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }
}
