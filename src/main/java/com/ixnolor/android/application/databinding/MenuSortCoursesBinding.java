/*
 * Holds typed references to a course sorting menu: a MaxWidthFrameLayout root, a group container,
 * and four sort buttons for alphabetical, category, last accessed and progress order. Callers
 * build it through the constructor with views they already have, since it has no inflate or bind
 * of its own. container always aliases the root, while rootLayout is whatever view the caller
 * passes.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates. */
public final class MenuSortCoursesBinding implements ViewBinding {
    private final com.ixnolor.android.core.application.util.view.MaxWidthFrameLayout rootView;
    /**
     * Set from rootView in the constructor, so container and getRoot() return the same view.
     */
    public final com.ixnolor.android.core.application.util.view.MaxWidthFrameLayout container;
    public final com.ixnolor.android.core.application.util.view.MaxWidthFrameLayout rootLayout;
    public final android.widget.Button sortAlphabeticalButton;
    public final android.widget.Button sortCategoryButton;
    public final android.widget.LinearLayout sortGroupContainer;
    public final android.widget.Button sortLastAccessedButton;
    public final android.widget.Button sortProgressButton;

    /**
     * rootView fills both rootView and container. No argument is checked for null.
     */
    public MenuSortCoursesBinding(com.ixnolor.android.core.application.util.view.MaxWidthFrameLayout rootView, com.ixnolor.android.core.application.util.view.MaxWidthFrameLayout rootLayout, android.widget.Button sortAlphabeticalButton, android.widget.Button sortCategoryButton, android.widget.LinearLayout sortGroupContainer, android.widget.Button sortLastAccessedButton, android.widget.Button sortProgressButton) {
        this.rootView = rootView;
        this.container = rootView;
        this.rootLayout = rootLayout;
        this.sortAlphabeticalButton = sortAlphabeticalButton;
        this.sortCategoryButton = sortCategoryButton;
        this.sortGroupContainer = sortGroupContainer;
        this.sortLastAccessedButton = sortLastAccessedButton;
        this.sortProgressButton = sortProgressButton;
    }

    @Override
    public com.ixnolor.android.core.application.util.view.MaxWidthFrameLayout getRoot() {
        return rootView;
    }
}
