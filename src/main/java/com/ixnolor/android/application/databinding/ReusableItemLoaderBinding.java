/*
 * Binds a loading row: a FrameLayout root holding one progress bar. inflate creates the layout and
 * hands its root to bind. bind finds the progress bar and throws NullPointerException, with its
 * resource name, if it is absent.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/reusable_item_loader.xml. */
public final class ReusableItemLoaderBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.ProgressBar progressBar;

    public ReusableItemLoaderBinding(android.widget.FrameLayout rootView, android.widget.ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ReusableItemLoaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches, so the row's own root is bound. A parent only lends layout params
     * unless attachToParent adds it explicitly.
     */
    public static ReusableItemLoaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reusable_item_loader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReusableItemLoaderBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.progress_bar;
            android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missing;
            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new ReusableItemLoaderBinding((android.widget.FrameLayout) rootView, progressBar);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
