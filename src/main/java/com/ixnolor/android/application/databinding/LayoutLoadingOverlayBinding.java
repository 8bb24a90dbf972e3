/*
 * Binds the loading overlay layout's FrameLayout root with its progress bar and message text view,
 * both found by id in bind after inflation.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/layout_loading_overlay.xml. */
public final class LayoutLoadingOverlayBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.ProgressBar overlayProgressBar;
    public final android.widget.TextView tvOverlayMessage;

    public LayoutLoadingOverlayBinding(android.widget.FrameLayout rootView, android.widget.ProgressBar overlayProgressBar, android.widget.TextView tvOverlayMessage) {
        this.rootView = rootView;
        this.overlayProgressBar = overlayProgressBar;
        this.tvOverlayMessage = tvOverlayMessage;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutLoadingOverlayBinding inflate(LayoutInflater inflater) {
        // Standalone inflation, with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static LayoutLoadingOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Kept detached so the returned view is the layout root; attaching to parent, when
        // requested, is done next.
        View root = inflater.inflate(R.layout.layout_loading_overlay, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutLoadingOverlayBinding bind(View rootView) {
        // Reassigned before each lookup so the error names the id that failed.
        int id = 0;
        missing: {
            id = R.id.overlay_progress_bar;
            android.widget.ProgressBar overlayProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (overlayProgressBar == null) break missing;
            id = R.id.tv_overlay_message;
            android.widget.TextView tvOverlayMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvOverlayMessage == null) break missing;
            // Throws ClassCastException if the root is not a FrameLayout.
            return new LayoutLoadingOverlayBinding((android.widget.FrameLayout) rootView, overlayProgressBar, tvOverlayMessage);
        }
        // If both children are missing, only overlay_progress_bar is reported, since it is looked
        // up first.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
