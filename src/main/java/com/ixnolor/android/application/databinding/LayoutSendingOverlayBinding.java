/*
 * Binds a sending overlay: a FrameLayout root holding a progress bar and a text view. inflate
 * creates the layout and hands its root to bind. bind finds both children and fails on the first
 * one that is absent. Callers reach the views through the public fields and the root through
 * getRoot.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/layout_sending_overlay.xml. */
public final class LayoutSendingOverlayBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.ProgressBar overlayProgressBar;
    public final android.widget.TextView overlayText;

    public LayoutSendingOverlayBinding(android.widget.FrameLayout rootView, android.widget.ProgressBar overlayProgressBar, android.widget.TextView overlayText) {
        this.rootView = rootView;
        this.overlayProgressBar = overlayProgressBar;
        this.overlayText = overlayText;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutSendingOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the returned root is the overlay itself, then adds it to
     * parent only when asked. attachToParent with a null parent throws NullPointerException.
     */
    public static LayoutSendingOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_sending_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutSendingOverlayBinding bind(View rootView) {
        // The progress bar is checked before the text, so if both are absent the exception names
        // overlay_progress_bar.
        int id = 0;
        missing: {
            id = R.id.overlay_progress_bar;
            android.widget.ProgressBar overlayProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (overlayProgressBar == null) break missing;
            id = R.id.overlay_text;
            android.widget.TextView overlayText = ViewBindings.findChildViewById(rootView, id);
            if (overlayText == null) break missing;
            return new LayoutSendingOverlayBinding((android.widget.FrameLayout) rootView, overlayProgressBar, overlayText);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
