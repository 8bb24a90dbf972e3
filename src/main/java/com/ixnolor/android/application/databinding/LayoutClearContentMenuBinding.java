/*
 * Binds the clear-content menu layout's LinearLayout root and its two buttons, resolving them in
 * bind after either inflate overload has inflated the layout.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/layout_clear_content_menu.xml. */
public final class LayoutClearContentMenuBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.Button buttonDelete;
    public final android.widget.Button buttonCancel;

    public LayoutClearContentMenuBinding(android.widget.LinearLayout rootView, android.widget.Button buttonDelete, android.widget.Button buttonCancel) {
        this.rootView = rootView;
        this.buttonDelete = buttonDelete;
        this.buttonCancel = buttonCancel;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutClearContentMenuBinding inflate(LayoutInflater inflater) {
        // Inflates detached, with no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    public static LayoutClearContentMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is kept off so this returns the layout root; the parent, if any, only supplies
        // layout parameters.
        View root = inflater.inflate(R.layout.layout_clear_content_menu, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutClearContentMenuBinding bind(View rootView) {
        // Set before each lookup, so the thrown message names the id that failed.
        int id = 0;
        missing: {
            id = R.id.button_delete;
            android.widget.Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
            if (buttonDelete == null) break missing;
            id = R.id.button_cancel;
            android.widget.Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) break missing;
            // Fails with ClassCastException unless the root is a LinearLayout.
            return new LayoutClearContentMenuBinding((android.widget.LinearLayout) rootView, buttonDelete, buttonCancel);
        }
        // If both buttons are missing, only button_delete is named, because its lookup runs first
        // and breaks out.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
