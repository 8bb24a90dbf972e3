/*
 * Wraps the self-contained web view layout: a FrameLayout root with a FrameLayout container with
 * ID webview_container and an ImageButton with ID button_close. bind looks both up in that order
 * and throws on the first one missing; inflate creates the tree and hands it to bind.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_self_contained_webview.xml. */
public final class FragmentSelfContainedWebviewBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    /**
     * Typed as a FrameLayout container rather than a WebView.
     */
    public final android.widget.FrameLayout webviewContainer;
    public final android.widget.ImageButton buttonClose;

    public FragmentSelfContainedWebviewBinding(android.widget.FrameLayout rootView, android.widget.FrameLayout webviewContainer, android.widget.ImageButton buttonClose) {
        this.rootView = rootView;
        this.webviewContainer = webviewContainer;
        this.buttonClose = buttonClose;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSelfContainedWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSelfContainedWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_self_contained_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSelfContainedWebviewBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.webview_container;
            android.widget.FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (webviewContainer == null) break missing;
            // Reached only when webview_container exists; id is overwritten so that a missing
            // close button is what the exception names.
            id = R.id.button_close;
            android.widget.ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) break missing;
            // The root cast comes after both lookups; a root that is not a FrameLayout but has
            // both children throws ClassCastException here.
            return new FragmentSelfContainedWebviewBinding((android.widget.FrameLayout) rootView, webviewContainer, buttonClose);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
