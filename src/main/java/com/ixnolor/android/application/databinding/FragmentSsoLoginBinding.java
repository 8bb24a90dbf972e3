/*
 * Wraps the single sign-on login layout, exposing a WebView with ID sso_webview and a ProgressBar
 * with ID loading under a FrameLayout root. bind checks the WebView before the ProgressBar, so
 * when both are absent the exception names sso_webview; inflate funnels into bind.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_sso_login.xml. */
public final class FragmentSsoLoginBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.webkit.WebView ssoWebview;
    public final android.widget.ProgressBar loading;

    public FragmentSsoLoginBinding(android.widget.FrameLayout rootView, android.webkit.WebView ssoWebview, android.widget.ProgressBar loading) {
        this.rootView = rootView;
        this.ssoWebview = ssoWebview;
        this.loading = loading;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSsoLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSsoLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sso_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSsoLoginBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.sso_webview;
            android.webkit.WebView ssoWebview = ViewBindings.findChildViewById(rootView, id);
            if (ssoWebview == null) break missing;
            // Reassigning id before each lookup keeps the message pointing at the lookup that
            // failed: with sso_webview present and loading absent it names loading.
            id = R.id.loading;
            android.widget.ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) break missing;
            // The FrameLayout cast throws ClassCastException for another root type, and only after
            // both children are found.
            return new FragmentSsoLoginBinding((android.widget.FrameLayout) rootView, ssoWebview, loading);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
