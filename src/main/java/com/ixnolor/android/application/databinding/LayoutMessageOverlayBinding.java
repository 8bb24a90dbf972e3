/*
 * Binds the message overlay layout's FrameLayout root and its one text view, resolved in bind
 * after either inflate overload inflates the layout.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/layout_message_overlay.xml. */
public final class LayoutMessageOverlayBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.TextView textViewMessage;

    public LayoutMessageOverlayBinding(android.widget.FrameLayout rootView, android.widget.TextView textViewMessage) {
        this.rootView = rootView;
        this.textViewMessage = textViewMessage;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutMessageOverlayBinding inflate(LayoutInflater inflater) {
        // Inflates standalone: no parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static LayoutMessageOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching stays off so bind receives the layout root; the parent only lends layout
        // parameters.
        View root = inflater.inflate(R.layout.layout_message_overlay, parent, false);
        if (attachToParent) {
            // parent must be non-null when attaching.
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutMessageOverlayBinding bind(View rootView) {
        // Set to text_view_message before the lookup, so 0 never reaches getResourceName.
        int id = 0;
        missing: {
            id = R.id.text_view_message;
            android.widget.TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
            if (textViewMessage == null) break missing;
            // Throws ClassCastException unless the root is a FrameLayout.
            return new LayoutMessageOverlayBinding((android.widget.FrameLayout) rootView, textViewMessage);
        }
        // Reached only when text_view_message is absent, so the message always names that id.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
