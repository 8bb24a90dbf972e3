/*
 * Binds the unit PDF fragment layout's FrameLayout root and its progress spinner; both inflate
 * overloads pass the inflated root into bind.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_unit_pdf.xml. */
public final class FragmentUnitPdfBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.ProgressBar progressSpinner;

    public FragmentUnitPdfBinding(android.widget.FrameLayout rootView, android.widget.ProgressBar progressSpinner) {
        this.rootView = rootView;
        this.progressSpinner = progressSpinner;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentUnitPdfBinding inflate(LayoutInflater inflater) {
        // Standalone inflation: there is no parent to supply layout parameters and nothing to
        // attach to.
        return inflate(inflater, null, false);
    }

    public static FragmentUnitPdfBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only supplies layout parameters. Attaching happens
        // afterwards, so the returned root is always the layout's own.
        View root = inflater.inflate(R.layout.fragment_unit_pdf, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUnitPdfBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.progress_spinner;
            android.widget.ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
            if (progressSpinner == null) break missing;
            // The cast fails with ClassCastException unless the layout root is a FrameLayout.
            return new FragmentUnitPdfBinding((android.widget.FrameLayout) rootView, progressSpinner);
        }
        // Only reachable when progress_spinner is absent, so the message always names that id.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
