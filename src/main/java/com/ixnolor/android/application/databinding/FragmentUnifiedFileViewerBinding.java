/*
 * Wraps the unified file viewer layout, a LinearLayout root with a ToolbarTop, a FrameLayout
 * content container and a bottom toolbar carrying open and download buttons. bind runs five
 * lookups in a fixed order and throws NullPointerException naming the first one not found; inflate
 * creates the tree and passes it to bind, and getRoot returns the LinearLayout type.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_unified_file_viewer.xml. */
public final class FragmentUnifiedFileViewerBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop;
    /**
     * FrameLayout found under ID container; bind only checks that it exists and adds nothing to
     * it.
     */
    public final android.widget.FrameLayout container;
    public final android.widget.LinearLayout toolbarBottom;
    public final android.widget.Button buttonOpen;
    public final android.widget.Button buttonDownload;

    public FragmentUnifiedFileViewerBinding(android.widget.LinearLayout rootView, com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop, android.widget.FrameLayout container, android.widget.LinearLayout toolbarBottom, android.widget.Button buttonOpen, android.widget.Button buttonDownload) {
        this.rootView = rootView;
        this.toolbarTop = toolbarTop;
        this.container = container;
        this.toolbarBottom = toolbarBottom;
        this.buttonOpen = buttonOpen;
        this.buttonDownload = buttonDownload;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentUnifiedFileViewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUnifiedFileViewerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_unified_file_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUnifiedFileViewerBinding bind(View rootView) {
        // Starts at zero but is set before the first lookup, so the thrown message always names an
        // ID this method looked up.
        int id = 0;
        missing: {
            id = R.id.toolbar_top;
            com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTop == null) break missing;
            id = R.id.container;
            android.widget.FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missing;
            id = R.id.toolbar_bottom;
            android.widget.LinearLayout toolbarBottom = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBottom == null) break missing;
            // Example: with toolbar_top, container and toolbar_bottom present but button_open
            // absent, id is R.id.button_open at the break and button_download is never checked.
            id = R.id.button_open;
            android.widget.Button buttonOpen = ViewBindings.findChildViewById(rootView, id);
            if (buttonOpen == null) break missing;
            id = R.id.button_download;
            android.widget.Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
            if (buttonDownload == null) break missing;
            // LinearLayout cast last; another root type throws ClassCastException here after all
            // five children are found.
            return new FragmentUnifiedFileViewerBinding((android.widget.LinearLayout) rootView, toolbarTop, container, toolbarBottom, buttonOpen, buttonDownload);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
