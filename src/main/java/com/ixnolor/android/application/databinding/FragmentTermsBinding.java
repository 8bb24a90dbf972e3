/*
 * Wraps the terms layout: a FrameLayout root holding a FrameLayout with ID webview_container and a
 * bottom LinearLayout toolbar with reject and accept buttons. bind looks up the four children in a
 * fixed order and stops at the first one missing; both inflate overloads go through bind, and
 * getRoot returns the FrameLayout type.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_terms.xml. */
public final class FragmentTermsBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.FrameLayout webviewContainer;
    public final android.widget.LinearLayout toolbarBottom;
    public final android.widget.Button buttonReject;
    public final android.widget.Button buttonAccept;

    public FragmentTermsBinding(android.widget.FrameLayout rootView, android.widget.FrameLayout webviewContainer, android.widget.LinearLayout toolbarBottom, android.widget.Button buttonReject, android.widget.Button buttonAccept) {
        this.rootView = rootView;
        this.webviewContainer = webviewContainer;
        this.toolbarBottom = toolbarBottom;
        this.buttonReject = buttonReject;
        this.buttonAccept = buttonAccept;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentTermsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTermsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTermsBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.webview_container;
            android.widget.FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (webviewContainer == null) break missing;
            // Every lookup searches from rootView, not from toolbarBottom, so the buttons are
            // matched anywhere below the root.
            id = R.id.toolbar_bottom;
            android.widget.LinearLayout toolbarBottom = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBottom == null) break missing;
            // Example: webview_container and toolbar_bottom found but button_reject absent leaves
            // id at R.id.button_reject; the block breaks, button_accept is never looked up, and
            // the message ends in id/button_reject.
            id = R.id.button_reject;
            android.widget.Button buttonReject = ViewBindings.findChildViewById(rootView, id);
            if (buttonReject == null) break missing;
            id = R.id.button_accept;
            android.widget.Button buttonAccept = ViewBindings.findChildViewById(rootView, id);
            if (buttonAccept == null) break missing;
            // Root cast last; it throws ClassCastException if the root is not a FrameLayout.
            return new FragmentTermsBinding((android.widget.FrameLayout) rootView, webviewContainer, toolbarBottom, buttonReject, buttonAccept);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
