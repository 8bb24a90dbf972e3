/*
 * Builds the message list screen and binds its views. inflate creates
 * R.layout.fragment_message_list and passes the root to bind, which looks up a top toolbar, a tab
 * layout and a ViewPager2 by id in that order. It hands them, with the root cast to LinearLayout,
 * to the constructor. The first absent view ends the lookup with an exception naming its resource,
 * so a returned binding has no null field.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_message_list.xml. */
public final class FragmentMessageListBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop;
    public final com.google.android.material.tabs.TabLayout tabs;
    public final androidx.viewpager2.widget.ViewPager2 messagesFolderViewPager;

    public FragmentMessageListBinding(android.widget.LinearLayout rootView, com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop, com.google.android.material.tabs.TabLayout tabs, androidx.viewpager2.widget.ViewPager2 messagesFolderViewPager) {
        this.rootView = rootView;
        this.toolbarTop = toolbarTop;
        this.tabs = tabs;
        this.messagesFolderViewPager = messagesFolderViewPager;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMessageListBinding inflate(LayoutInflater inflater) {
        // A null parent gives the inflated root no layout params from a parent, and false leaves
        // it unattached.
        return inflate(inflater, null, false);
    }

    public static FragmentMessageListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done below when requested, and a
        // null parent with attachToParent true makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.fragment_message_list, parent, false);
        if (attachToParent) {
            // Added before bind runs, so a root that fails binding stays inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMessageListBinding bind(View rootView) {
        // Overwritten before each lookup, so whenever the block is left early it holds the id of
        // the view just not found.
        int id = 0;
        missing: {
            id = R.id.toolbar_top;
            com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTop == null) break missing;
            id = R.id.tabs;
            com.google.android.material.tabs.TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) break missing;
            id = R.id.messages_folder_view_pager;
            androidx.viewpager2.widget.ViewPager2 messagesFolderViewPager = ViewBindings.findChildViewById(rootView, id);
            if (messagesFolderViewPager == null) break missing;
            // The cast throws ClassCastException if the root is not a LinearLayout, even when all
            // three children exist.
            return new FragmentMessageListBinding((android.widget.LinearLayout) rootView, toolbarTop, tabs, messagesFolderViewPager);
        }
        // Example: toolbar and tabs found but R.id.messages_folder_view_pager absent; id holds
        // that id here, so the message names the view pager's resource.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
