/*
 * Builds the single message screen and binds its views. inflate creates
 * R.layout.fragment_message_single and passes the root to bind, which looks up twelve typed
 * children and an overlay view by id in a fixed order. The overlay view becomes a nested binding,
 * and all of them are stored with the root cast to FrameLayout. The first absent view ends the
 * lookup with an exception naming its resource, so the views of a returned binding are all
 * non-null.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_message_single.xml. */
public final class FragmentMessageSingleBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    /**
     * Filled from R.id.toolbar_top, so the field name and the id name differ.
     */
    public final com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar;
    public final android.widget.ScrollView scrollview;
    /**
     * Looked up independently of scrollview, so it is found anywhere below the root, whether or
     * not it sits inside the scroll view.
     */
    public final android.widget.LinearLayout containerMessage;
    public final android.widget.ImageView imageViewSender;
    public final android.widget.TextView textViewSender;
    public final android.widget.TextView textViewDate;
    public final android.widget.TextView textViewTitle;
    public final android.webkit.WebView webView;
    public final com.ixnolor.android.core.application.legacy.util.view.AttachmentView messageAttachmentView;
    /**
     * A LinearLayout found by R.id.group_reply, not a ConstraintLayout Group, despite its name.
     */
    public final android.widget.LinearLayout groupReply;
    public final android.widget.EditText editTextReply;
    public final com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment toolbarAttachment;
    /**
     * Holds the nested binding made from the view under R.id.overlay, not that view itself.
     */
    public final LayoutMessageOverlayBinding overlay;

    public FragmentMessageSingleBinding(android.widget.FrameLayout rootView, com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar, android.widget.ScrollView scrollview, android.widget.LinearLayout containerMessage, android.widget.ImageView imageViewSender, android.widget.TextView textViewSender, android.widget.TextView textViewDate, android.widget.TextView textViewTitle, android.webkit.WebView webView, com.ixnolor.android.core.application.legacy.util.view.AttachmentView messageAttachmentView, android.widget.LinearLayout groupReply, android.widget.EditText editTextReply, com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment toolbarAttachment, LayoutMessageOverlayBinding overlay) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.scrollview = scrollview;
        this.containerMessage = containerMessage;
        this.imageViewSender = imageViewSender;
        this.textViewSender = textViewSender;
        this.textViewDate = textViewDate;
        this.textViewTitle = textViewTitle;
        this.webView = webView;
        this.messageAttachmentView = messageAttachmentView;
        this.groupReply = groupReply;
        this.editTextReply = editTextReply;
        this.toolbarAttachment = toolbarAttachment;
        this.overlay = overlay;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentMessageSingleBinding inflate(LayoutInflater inflater) {
        // A null parent gives the inflated root no layout params from a parent, and false leaves
        // it unattached.
        return inflate(inflater, null, false);
    }

    public static FragmentMessageSingleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done below when requested, and a
        // null parent with attachToParent true makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.fragment_message_single, parent, false);
        if (attachToParent) {
            // Added before bind runs, so a root that fails binding stays inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMessageSingleBinding bind(View rootView) {
        // Overwritten before each lookup, so whenever the block is left early it holds the id of
        // the view just not found.
        int id = 0;
        // Each failed check breaks to the throw after this block, so the lookup order decides
        // which id is reported when several views are absent.
        missing: {
            id = R.id.toolbar_top;
            com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missing;
            id = R.id.scrollview;
            android.widget.ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) break missing;
            id = R.id.container_message;
            android.widget.LinearLayout containerMessage = ViewBindings.findChildViewById(rootView, id);
            if (containerMessage == null) break missing;
            id = R.id.image_view_sender;
            android.widget.ImageView imageViewSender = ViewBindings.findChildViewById(rootView, id);
            if (imageViewSender == null) break missing;
            id = R.id.text_view_sender;
            android.widget.TextView textViewSender = ViewBindings.findChildViewById(rootView, id);
            if (textViewSender == null) break missing;
            id = R.id.text_view_date;
            android.widget.TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
            if (textViewDate == null) break missing;
            id = R.id.text_view_title;
            android.widget.TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) break missing;
            id = R.id.web_view;
            // Each lookup is generic over its declared type, so a view under R.id.web_view that is
            // not a WebView fails with ClassCastException here rather than with the message below.
            android.webkit.WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) break missing;
            id = R.id.message_attachment_view;
            com.ixnolor.android.core.application.legacy.util.view.AttachmentView messageAttachmentView = ViewBindings.findChildViewById(rootView, id);
            if (messageAttachmentView == null) break missing;
            id = R.id.group_reply;
            android.widget.LinearLayout groupReply = ViewBindings.findChildViewById(rootView, id);
            if (groupReply == null) break missing;
            id = R.id.edit_text_reply;
            android.widget.EditText editTextReply = ViewBindings.findChildViewById(rootView, id);
            if (editTextReply == null) break missing;
            id = R.id.toolbar_attachment;
            com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment toolbarAttachment = ViewBindings.findChildViewById(rootView, id);
            if (toolbarAttachment == null) break missing;
            id = R.id.overlay;
            // Kept as a plain View because it is only handed to the nested bind below.
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) break missing;
            // Runs only after the null check; anything this nested bind throws passes out
            // unchanged instead of through the message below.
            LayoutMessageOverlayBinding overlay = LayoutMessageOverlayBinding.bind(overlayView);
            // The cast throws ClassCastException if the root is not a FrameLayout, even when all
            // thirteen lookups succeeded.
            return new FragmentMessageSingleBinding((android.widget.FrameLayout) rootView, toolbar, scrollview, containerMessage, imageViewSender, textViewSender, textViewDate, textViewTitle, webView, messageAttachmentView, groupReply, editTextReply, toolbarAttachment, overlay);
        }
        // Example: every view through R.id.text_view_title is found but R.id.web_view is not; id
        // holds that id when the block is left, so the message names the web view's resource and
        // the five later lookups never run.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
