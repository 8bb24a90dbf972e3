/*
 * Binds a rounded progress bar made of three views in a FrameLayout: a background, the progress
 * view and an InverseRadiusView. inflate creates the layout and passes its root to bind. bind
 * requires all three children and stops at the first one missing. The binding only exposes the
 * views and sets no sizes or colours itself.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/progress_bar_rounded.xml. */
public final class ProgressBarRoundedBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    /**
     * The background and progress fields are plain View, so any view type under those ids binds.
     */
    public final android.view.View viewBackground;
    public final android.view.View viewProgress;
    public final com.ixnolor.android.core.application.legacy.util.view.InverseRadiusView viewInverseRadius;

    public ProgressBarRoundedBinding(android.widget.FrameLayout rootView, android.view.View viewBackground, android.view.View viewProgress, com.ixnolor.android.core.application.legacy.util.view.InverseRadiusView viewInverseRadius) {
        this.rootView = rootView;
        this.viewBackground = viewBackground;
        this.viewProgress = viewProgress;
        this.viewInverseRadius = viewInverseRadius;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ProgressBarRoundedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressBarRoundedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The root is added afterwards when attachToParent
        // is set, which needs a non-null parent.
        View root = inflater.inflate(R.layout.progress_bar_rounded, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressBarRoundedBinding bind(View rootView) {
        // Lookup order is background, progress, inverse radius. For example, when the background
        // exists but the progress view does not, id holds R.id.view_progress and the message names
        // it.
        int id = 0;
        missing: {
            id = R.id.view_background;
            android.view.View viewBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewBackground == null) break missing;
            id = R.id.view_progress;
            android.view.View viewProgress = ViewBindings.findChildViewById(rootView, id);
            if (viewProgress == null) break missing;
            id = R.id.view_inverse_radius;
            // Assigning to InverseRadiusView throws ClassCastException if the view under
            // view_inverse_radius is another type.
            com.ixnolor.android.core.application.legacy.util.view.InverseRadiusView viewInverseRadius = ViewBindings.findChildViewById(rootView, id);
            if (viewInverseRadius == null) break missing;
            return new ProgressBarRoundedBinding((android.widget.FrameLayout) rootView, viewBackground, viewProgress, viewInverseRadius);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
