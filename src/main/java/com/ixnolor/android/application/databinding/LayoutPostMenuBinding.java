/*
 * Wraps a post menu layout, a LinearLayout root with edit, delete and cancel buttons, so callers
 * get typed references instead of repeated lookups. Both inflate overloads end in bind. bind looks
 * up each button under the root and builds the binding only when all three are present. The
 * binding holds references only and attaches no listeners.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/layout_post_menu.xml. */
public final class LayoutPostMenuBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.Button buttonEdit;
    public final android.widget.Button buttonDelete;
    public final android.widget.Button buttonCancel;

    public LayoutPostMenuBinding(android.widget.LinearLayout rootView, android.widget.Button buttonEdit, android.widget.Button buttonDelete, android.widget.Button buttonCancel) {
        this.rootView = rootView;
        this.buttonEdit = buttonEdit;
        this.buttonDelete = buttonDelete;
        this.buttonCancel = buttonCancel;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached to anything.
     */
    public static LayoutPostMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutPostMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches, so the call returns the layout's own root rather than
        // parent, and that root is what bind needs. A parent still supplies layout params. If
        // attachToParent is set with a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_post_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutPostMenuBinding bind(View rootView) {
        // id always holds the id just looked up, so after a break it names the first missing view.
        // For example, with the delete button absent it holds R.id.button_delete, and the message
        // names that resource.
        int id = 0;
        missing: {
            id = R.id.button_edit;
            android.widget.Button buttonEdit = ViewBindings.findChildViewById(rootView, id);
            if (buttonEdit == null) break missing;
            id = R.id.button_delete;
            android.widget.Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
            if (buttonDelete == null) break missing;
            id = R.id.button_cancel;
            android.widget.Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) break missing;
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new LayoutPostMenuBinding((android.widget.LinearLayout) rootView, buttonEdit, buttonDelete, buttonCancel);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
