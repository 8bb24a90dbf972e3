/*
 * Binds the navigation bar layout's FrameLayout root to seven descendants: a ConstraintLayout, a
 * plain View and five FrameLayouts. Either inflate overload inflates the layout and passes its
 * root to bind. bind resolves the seven in declaration order and constructs the binding only when
 * every one is found. The first missing view stops binding with an exception naming its id; after
 * construction the fields never change.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/layout_nav_bar.xml. */
public final class LayoutNavBarBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot, typed as FrameLayout.
     */
    private final android.widget.FrameLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout navMain;
    /**
     * Typed as a plain View, so callers get only View methods unless they cast.
     */
    public final android.view.View currentTabMarker;
    public final android.widget.FrameLayout navCoursesFrameLayout;
    public final android.widget.FrameLayout navSearchFrameLayout;
    public final android.widget.FrameLayout navMessagesFrameLayout;
    public final android.widget.FrameLayout navDiscussionsFrameLayout;
    public final android.widget.FrameLayout navProfileFrameLayout;

    public LayoutNavBarBinding(android.widget.FrameLayout rootView, androidx.constraintlayout.widget.ConstraintLayout navMain, android.view.View currentTabMarker, android.widget.FrameLayout navCoursesFrameLayout, android.widget.FrameLayout navSearchFrameLayout, android.widget.FrameLayout navMessagesFrameLayout, android.widget.FrameLayout navDiscussionsFrameLayout, android.widget.FrameLayout navProfileFrameLayout) {
        this.rootView = rootView;
        this.navMain = navMain;
        this.currentTabMarker = currentTabMarker;
        this.navCoursesFrameLayout = navCoursesFrameLayout;
        this.navSearchFrameLayout = navSearchFrameLayout;
        this.navMessagesFrameLayout = navMessagesFrameLayout;
        this.navDiscussionsFrameLayout = navDiscussionsFrameLayout;
        this.navProfileFrameLayout = navProfileFrameLayout;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutNavBarBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached.
        return inflate(inflater, null, false);
    }

    public static LayoutNavBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the code below so the inflater returns the layout root, which bind
        // needs, instead of the parent.
        View root = inflater.inflate(R.layout.layout_nav_bar, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutNavBarBinding bind(View rootView) {
        int id = 0;
        // A failed lookup breaks out here to the throw, and the remaining lookups are skipped.
        missing: {
            id = R.id.nav_main;
            androidx.constraintlayout.widget.ConstraintLayout navMain = ViewBindings.findChildViewById(rootView, id);
            if (navMain == null) break missing;
            id = R.id.current_tab_marker;
            android.view.View currentTabMarker = ViewBindings.findChildViewById(rootView, id);
            if (currentTabMarker == null) break missing;
            id = R.id.nav_courses_frame_layout;
            android.widget.FrameLayout navCoursesFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (navCoursesFrameLayout == null) break missing;
            id = R.id.nav_search_frame_layout;
            android.widget.FrameLayout navSearchFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (navSearchFrameLayout == null) break missing;
            id = R.id.nav_messages_frame_layout;
            android.widget.FrameLayout navMessagesFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (navMessagesFrameLayout == null) break missing;
            id = R.id.nav_discussions_frame_layout;
            android.widget.FrameLayout navDiscussionsFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (navDiscussionsFrameLayout == null) break missing;
            id = R.id.nav_profile_frame_layout;
            android.widget.FrameLayout navProfileFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (navProfileFrameLayout == null) break missing;
            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new LayoutNavBarBinding((android.widget.FrameLayout) rootView, navMain, currentTabMarker, navCoursesFrameLayout, navSearchFrameLayout, navMessagesFrameLayout, navDiscussionsFrameLayout, navProfileFrameLayout);
        }
        // Because id tracks the current lookup, the message names the first missing view. If
        // nav_search_frame_layout and nav_profile_frame_layout are both absent, only
        // nav_search_frame_layout is reported.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
