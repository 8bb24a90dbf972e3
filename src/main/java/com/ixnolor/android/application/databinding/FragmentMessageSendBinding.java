/*
 * Builds the message compose screen and binds its views. inflate creates
 * R.layout.fragment_message_send and passes the root to bind, which looks up five typed children
 * and an overlay view by id in a fixed order. The overlay view is wrapped in its own nested
 * binding, and everything is stored with the root cast to FrameLayout. The first absent view ends
 * the lookup with an exception naming its resource.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_message_send.xml. */
public final class FragmentMessageSendBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    /**
     * Filled from R.id.toolbar_top, so the field name and the id name differ.
     */
    public final com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar;
    public final androidx.recyclerview.widget.RecyclerView recyclerRecipients;
    public final android.widget.EditText subject;
    public final android.widget.EditText messageBody;
    public final com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment sendBar;
    /**
     * Holds the nested binding made from the view under R.id.overlay, not that view itself.
     */
    public final LayoutSendingOverlayBinding overlay;

    public FragmentMessageSendBinding(android.widget.FrameLayout rootView, com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar, androidx.recyclerview.widget.RecyclerView recyclerRecipients, android.widget.EditText subject, android.widget.EditText messageBody, com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment sendBar, LayoutSendingOverlayBinding overlay) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerRecipients = recyclerRecipients;
        this.subject = subject;
        this.messageBody = messageBody;
        this.sendBar = sendBar;
        this.overlay = overlay;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentMessageSendBinding inflate(LayoutInflater inflater) {
        // A null parent gives the inflated root no layout params from a parent, and false leaves
        // it unattached.
        return inflate(inflater, null, false);
    }

    public static FragmentMessageSendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done below when requested, and a
        // null parent with attachToParent true makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.fragment_message_send, parent, false);
        if (attachToParent) {
            // Added before bind runs, so a root that fails binding stays inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMessageSendBinding bind(View rootView) {
        // Overwritten before each lookup, so whenever the block is left early it holds the id of
        // the view just not found.
        int id = 0;
        missing: {
            id = R.id.toolbar_top;
            com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missing;
            id = R.id.recycler_recipients;
            androidx.recyclerview.widget.RecyclerView recyclerRecipients = ViewBindings.findChildViewById(rootView, id);
            if (recyclerRecipients == null) break missing;
            id = R.id.subject;
            android.widget.EditText subject = ViewBindings.findChildViewById(rootView, id);
            if (subject == null) break missing;
            id = R.id.message_body;
            android.widget.EditText messageBody = ViewBindings.findChildViewById(rootView, id);
            if (messageBody == null) break missing;
            id = R.id.send_bar;
            com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment sendBar = ViewBindings.findChildViewById(rootView, id);
            if (sendBar == null) break missing;
            id = R.id.overlay;
            // Kept as a plain View because it is only handed to the nested bind below.
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) break missing;
            // Runs only after the null check; anything this nested bind throws passes out
            // unchanged instead of through the message below.
            LayoutSendingOverlayBinding overlay = LayoutSendingOverlayBinding.bind(overlayView);
            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new FragmentMessageSendBinding((android.widget.FrameLayout) rootView, toolbar, recyclerRecipients, subject, messageBody, sendBar, overlay);
        }
        // Example: toolbar and recipients list found but R.id.subject absent; id holds that id
        // here, so the message names the subject resource and the later lookups never run.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
