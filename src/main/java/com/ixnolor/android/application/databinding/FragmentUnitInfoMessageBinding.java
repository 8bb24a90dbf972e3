/*
 * Binds the LinearLayout root of the unit info message layout and its single text view; both
 * inflate overloads end in bind, which resolves the child by id.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_unit_info_message.xml. */
public final class FragmentUnitInfoMessageBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView textBottom;

    public FragmentUnitInfoMessageBinding(android.widget.LinearLayout rootView, android.widget.TextView textBottom) {
        this.rootView = rootView;
        this.textBottom = textBottom;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentUnitInfoMessageBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root comes back standalone.
        return inflate(inflater, null, false);
    }

    public static FragmentUnitInfoMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below so that bind always receives the layout root, not the
        // parent the inflater would otherwise return.
        View root = inflater.inflate(R.layout.fragment_unit_info_message, parent, false);
        if (attachToParent) {
            // parent must be non-null on this path.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUnitInfoMessageBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.text_bottom;
            android.widget.TextView textBottom = ViewBindings.findChildViewById(rootView, id);
            if (textBottom == null) break missing;
            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentUnitInfoMessageBinding((android.widget.LinearLayout) rootView, textBottom);
        }
        // Reached only when text_bottom is not found, so the message always names that id.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
