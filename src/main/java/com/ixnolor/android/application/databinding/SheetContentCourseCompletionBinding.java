/*
 * Binds course completion sheet content: a LinearLayout root with a close button. inflate creates
 * the layout, optionally adds it to a parent, and passes the root to bind. bind fails with the
 * button's resource name when it is missing.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/sheet_content_course_completion.xml. */
public final class SheetContentCourseCompletionBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.Button buttonClose;

    public SheetContentCourseCompletionBinding(android.widget.LinearLayout rootView, android.widget.Button buttonClose) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static SheetContentCourseCompletionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SheetContentCourseCompletionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is added by hand after inflation, so bind receives it rather than the parent. A
        // null parent with attachToParent set throws NullPointerException.
        View root = inflater.inflate(R.layout.sheet_content_course_completion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SheetContentCourseCompletionBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.button_close;
            android.widget.Button buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) break missing;
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new SheetContentCourseCompletionBinding((android.widget.LinearLayout) rootView, buttonClose);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
