package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/layout_tab_bar.xml. */
public final class LayoutTabBarBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.FrameLayout messagesTab;
    public final androidx.appcompat.widget.AppCompatTextView messagesBadge;
    public final android.widget.FrameLayout discussionsTab;

    public LayoutTabBarBinding(android.widget.LinearLayout rootView, android.widget.FrameLayout messagesTab, androidx.appcompat.widget.AppCompatTextView messagesBadge, android.widget.FrameLayout discussionsTab) {
        this.rootView = rootView;
        this.messagesTab = messagesTab;
        this.messagesBadge = messagesBadge;
        this.discussionsTab = discussionsTab;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutTabBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutTabBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_tab_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutTabBarBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.messages_tab;
            android.widget.FrameLayout messagesTab = ViewBindings.findChildViewById(rootView, id);
            if (messagesTab == null) break missing;
            id = R.id.messages_badge;
            androidx.appcompat.widget.AppCompatTextView messagesBadge = ViewBindings.findChildViewById(rootView, id);
            if (messagesBadge == null) break missing;
            id = R.id.discussions_tab;
            android.widget.FrameLayout discussionsTab = ViewBindings.findChildViewById(rootView, id);
            if (discussionsTab == null) break missing;
            return new LayoutTabBarBinding((android.widget.LinearLayout) rootView, messagesTab, messagesBadge, discussionsTab);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
