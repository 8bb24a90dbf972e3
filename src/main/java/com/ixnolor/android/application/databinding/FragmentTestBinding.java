/*
 * Wraps the test screen layout, a FrameLayout root holding toolbars, navigation buttons, a
 * ViewPager2, progress views and an included loading overlay. bind checks eight children in a
 * fixed order and throws on the first one missing; the overlay is wrapped in its own
 * LayoutLoadingOverlayBinding rather than kept as a plain view. Both inflate overloads reach bind,
 * so a binding they return has every field set.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_test.xml. */
public final class FragmentTestBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop;
    public final android.widget.TextView textPosition;
    public final android.widget.ProgressBar progressCountDown;
    public final androidx.viewpager2.widget.ViewPager2 viewPagerUnit;
    public final android.widget.LinearLayout toolbarBottom;
    public final android.widget.Button buttonPrevious;
    public final android.widget.Button buttonNext;
    /**
     * Nested binding object rather than a view, built by bind from the view with ID
     * overlay_loading.
     */
    public final LayoutLoadingOverlayBinding overlayLoading;

    public FragmentTestBinding(android.widget.FrameLayout rootView, com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop, android.widget.TextView textPosition, android.widget.ProgressBar progressCountDown, androidx.viewpager2.widget.ViewPager2 viewPagerUnit, android.widget.LinearLayout toolbarBottom, android.widget.Button buttonPrevious, android.widget.Button buttonNext, LayoutLoadingOverlayBinding overlayLoading) {
        this.rootView = rootView;
        this.toolbarTop = toolbarTop;
        this.textPosition = textPosition;
        this.progressCountDown = progressCountDown;
        this.viewPagerUnit = viewPagerUnit;
        this.toolbarBottom = toolbarBottom;
        this.buttonPrevious = buttonPrevious;
        this.buttonNext = buttonNext;
        this.overlayLoading = overlayLoading;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, parent gives layout params while attachToRoot false keeps the
        // FrameLayout root as the returned view.
        View root = inflater.inflate(R.layout.fragment_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTestBinding bind(View rootView) {
        // id tracks the current lookup; after a break it names the first absent child in the order
        // below.
        int id = 0;
        missing: {
            id = R.id.toolbar_top;
            com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTop == null) break missing;
            id = R.id.text_position;
            android.widget.TextView textPosition = ViewBindings.findChildViewById(rootView, id);
            if (textPosition == null) break missing;
            id = R.id.progress_count_down;
            android.widget.ProgressBar progressCountDown = ViewBindings.findChildViewById(rootView, id);
            if (progressCountDown == null) break missing;
            id = R.id.view_pager_unit;
            androidx.viewpager2.widget.ViewPager2 viewPagerUnit = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerUnit == null) break missing;
            id = R.id.toolbar_bottom;
            android.widget.LinearLayout toolbarBottom = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBottom == null) break missing;
            id = R.id.button_previous;
            android.widget.Button buttonPrevious = ViewBindings.findChildViewById(rootView, id);
            if (buttonPrevious == null) break missing;
            id = R.id.button_next;
            android.widget.Button buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) break missing;
            // The overlay is checked last, so its absence is reported only when all seven views
            // above exist.
            id = R.id.overlay_loading;
            // Found as a plain View because LayoutLoadingOverlayBinding.bind, not this method,
            // reads the included layout.
            View overlayLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (overlayLoadingView == null) break missing;
            // Any exception from the nested bind propagates from that call and never reaches the
            // throw below, whose message covers only this method's own lookups.
            LayoutLoadingOverlayBinding overlayLoading = LayoutLoadingOverlayBinding.bind(overlayLoadingView);
            // The root cast runs after all lookups, so a root that is not a FrameLayout throws
            // ClassCastException only when every child was found.
            return new FragmentTestBinding((android.widget.FrameLayout) rootView, toolbarTop, textPosition, progressCountDown, viewPagerUnit, toolbarBottom, buttonPrevious, buttonNext, overlayLoading);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
