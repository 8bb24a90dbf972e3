/*
 * Binds three views of the navigation bar layout, the messages tab, its badge text and the
 * discussions tab, under a FrameLayout root. Only these three ids are looked up; other views of
 * the layout are reached through getRoot. inflate adds the inflated root to a parent on request
 * and then binds it.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for the tabs of layout/layout_nav_bar.xml that the permissions and the badge change. */
public final class LayoutTabBarBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.FrameLayout messagesTab;
    /**
     * The view under messages_badge must be an AppCompatTextView or a subclass. The inferred
     * generic return of findChildViewById is cast on assignment and throws ClassCastException
     * otherwise.
     */
    public final androidx.appcompat.widget.AppCompatTextView messagesBadge;
    public final android.widget.FrameLayout discussionsTab;

    public LayoutTabBarBinding(android.widget.FrameLayout rootView, android.widget.FrameLayout messagesTab, androidx.appcompat.widget.AppCompatTextView messagesBadge, android.widget.FrameLayout discussionsTab) {
        this.rootView = rootView;
        this.messagesTab = messagesTab;
        this.messagesBadge = messagesBadge;
        this.discussionsTab = discussionsTab;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutTabBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutTabBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates layout_nav_bar and attaches afterwards by hand, so bind receives the bar's own
        // root, not the parent.
        View root = inflater.inflate(R.layout.layout_nav_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutTabBarBinding bind(View rootView) {
        int id = 0;
        missing: {
            // The messages tab, badge and discussions tab are checked in that order, and the first
            // one missing is named in the exception.
            id = R.id.nav_messages_frame_layout;
            android.widget.FrameLayout messagesTab = ViewBindings.findChildViewById(rootView, id);
            if (messagesTab == null) break missing;
            id = R.id.messages_badge;
            androidx.appcompat.widget.AppCompatTextView messagesBadge = ViewBindings.findChildViewById(rootView, id);
            if (messagesBadge == null) break missing;
            id = R.id.nav_discussions_frame_layout;
            android.widget.FrameLayout discussionsTab = ViewBindings.findChildViewById(rootView, id);
            if (discussionsTab == null) break missing;
            // The cast fails with ClassCastException when the layout's root is not a FrameLayout.
            return new LayoutTabBarBinding((android.widget.FrameLayout) rootView, messagesTab, messagesBadge, discussionsTab);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
