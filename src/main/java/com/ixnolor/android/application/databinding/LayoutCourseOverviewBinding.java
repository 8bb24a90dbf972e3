/*
 * Binds the course overview layout's LinearLayout root and four children: an image, two text views
 * and a progress bar. bind looks the children up by id and builds the binding only when all four
 * are present. The constructor also stores the root under a second public name, container, which
 * needs no lookup.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/layout_course_overview.xml. */
public final class LayoutCourseOverviewBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    /** The overview's own layout (its root), as TouchForwarder names it. */
    public final android.widget.LinearLayout container;
    public final android.widget.ImageView imageCourse;
    public final android.widget.TextView textTitle;
    public final android.widget.TextView textDescription;
    public final android.widget.ProgressBar progressBar;

    public LayoutCourseOverviewBinding(android.widget.LinearLayout rootView, android.widget.ImageView imageCourse, android.widget.TextView textTitle, android.widget.TextView textDescription, android.widget.ProgressBar progressBar) {
        this.rootView = rootView;
        // container is the same object as rootView, not a separate view. Changes made through
        // either name reach the same layout, and container can never be reported missing.
        this.container = rootView;
        this.imageCourse = imageCourse;
        this.textTitle = textTitle;
        this.textDescription = textDescription;
        this.progressBar = progressBar;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutCourseOverviewBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching, so the root comes back standalone.
        return inflate(inflater, null, false);
    }

    public static LayoutCourseOverviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching stays off so bind receives the layout root rather than the parent the inflater
        // would return.
        View root = inflater.inflate(R.layout.layout_course_overview, parent, false);
        if (attachToParent) {
            // Requires a non-null parent on this path.
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutCourseOverviewBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.image_course;
            android.widget.ImageView imageCourse = ViewBindings.findChildViewById(rootView, id);
            if (imageCourse == null) break missing;
            id = R.id.text_title;
            android.widget.TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) break missing;
            id = R.id.text_description;
            android.widget.TextView textDescription = ViewBindings.findChildViewById(rootView, id);
            if (textDescription == null) break missing;
            id = R.id.progress_bar;
            android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missing;
            // The root must be a LinearLayout, or this throws ClassCastException.
            return new LayoutCourseOverviewBinding((android.widget.LinearLayout) rootView, imageCourse, textTitle, textDescription, progressBar);
        }
        // Names the first absent child, checked in the order image_course, text_title,
        // text_description, progress_bar.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
