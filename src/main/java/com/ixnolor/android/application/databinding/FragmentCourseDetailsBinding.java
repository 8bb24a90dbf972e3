/*
 * Gives typed access to the fragment_course_details layout: a root FrameLayout holding a
 * ViewPager2, two included course-overview layouts, a tab layout, the top toolbar and two sheet
 * containers. bind finds each child by id, turns each included overview's view into its own
 * LayoutCourseOverviewBinding, and throws a NullPointerException naming the first id it fails to
 * find. The constructor also stores two aliases, so code that reads headerBinding and contentView
 * gets the same objects as courseOverview and viewPager.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_course_details.xml. */
public final class FragmentCourseDetailsBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    public final LayoutCourseOverviewBinding courseOverview;
    public final LayoutCourseOverviewBinding courseOverviewTablet;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop;
    public final com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar;
    public final android.widget.FrameLayout containerSheetDetails;
    public final android.widget.FrameLayout containerSheetCourseCompletion;
    /** The overview above the content (courseOverview) and the content's pager (viewPager), as TouchForwarder names them. */
    public final LayoutCourseOverviewBinding headerBinding;
    public final androidx.viewpager2.widget.ViewPager2 contentView;

    public FragmentCourseDetailsBinding(android.widget.FrameLayout rootView, androidx.viewpager2.widget.ViewPager2 viewPager, LayoutCourseOverviewBinding courseOverview, LayoutCourseOverviewBinding courseOverviewTablet, com.google.android.material.tabs.TabLayout tabLayout, com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop, com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar, android.widget.FrameLayout containerSheetDetails, android.widget.FrameLayout containerSheetCourseCompletion) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.courseOverview = courseOverview;
        this.courseOverviewTablet = courseOverviewTablet;
        this.tabLayout = tabLayout;
        this.toolbarTop = toolbarTop;
        this.toolbar = toolbar;
        this.containerSheetDetails = containerSheetDetails;
        this.containerSheetCourseCompletion = containerSheetCourseCompletion;
        // These are aliases, not copies: headerBinding is the very binding stored in
        // courseOverview, and contentView is the same ViewPager2 as viewPager.
        this.headerBinding = courseOverview;
        this.contentView = viewPager;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentCourseDetailsBinding inflate(LayoutInflater inflater) {
        // A null parent with false means addView is never reached, so no NullPointerException
        // comes from the missing parent.
        return inflate(inflater, null, false);
    }

    public static FragmentCourseDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach the view; attaching happens only through addView when
        // attachToParent is true, and that call needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_course_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCourseDetailsBinding bind(View rootView) {
        int id = 0;
        // Each step sets id before its lookup, so breaking out leaves id at the missing view's id.
        // For example, if tab_layout is absent, the message names tab_layout and the toolbar and
        // sheet lookups are never tried.
        missing: {
            id = R.id.view_pager;
            androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missing;
            id = R.id.course_overview;
            View courseOverviewView = ViewBindings.findChildViewById(rootView, id);
            if (courseOverviewView == null) break missing;
            // The included layout is found as a plain View and then handed to
            // LayoutCourseOverviewBinding.bind for its binding. Only a missing course_overview
            // view itself reaches this method's throw.
            LayoutCourseOverviewBinding courseOverview = LayoutCourseOverviewBinding.bind(courseOverviewView);
            id = R.id.course_overview_tablet;
            View courseOverviewTabletView = ViewBindings.findChildViewById(rootView, id);
            if (courseOverviewTabletView == null) break missing;
            LayoutCourseOverviewBinding courseOverviewTablet = LayoutCourseOverviewBinding.bind(courseOverviewTabletView);
            id = R.id.tab_layout;
            com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) break missing;
            id = R.id.toolbar_top;
            com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTop == null) break missing;
            // This repeats the toolbar_top lookup, so toolbar and toolbarTop end up holding the
            // same ToolbarTop.
            id = R.id.toolbar_top;
            com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missing;
            id = R.id.container_sheet_details;
            android.widget.FrameLayout containerSheetDetails = ViewBindings.findChildViewById(rootView, id);
            if (containerSheetDetails == null) break missing;
            id = R.id.container_sheet_course_completion;
            android.widget.FrameLayout containerSheetCourseCompletion = ViewBindings.findChildViewById(rootView, id);
            if (containerSheetCourseCompletion == null) break missing;
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentCourseDetailsBinding((android.widget.FrameLayout) rootView, viewPager, courseOverview, courseOverviewTablet, tabLayout, toolbarTop, toolbar, containerSheetDetails, containerSheetCourseCompletion);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
