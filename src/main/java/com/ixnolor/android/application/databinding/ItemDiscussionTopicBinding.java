/*
 * Binds the discussion topic item layout's LinearLayout root and nine children. bind looks the
 * children up from one id array and hands them to the private constructor as a parallel view
 * array. Only bind creates instances, and the only inflate overload takes a parent and an attach
 * flag.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.legacy.util.view.AttachmentView;

/** Stands in for the binding the Android build generates from item_discussion_topic.xml. */
public final class ItemDiscussionTopicBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avatar;
    public final TextView name;
    public final TextView timeStamp;
    public final TextView title;
    public final TextView body;
    public final AttachmentView discussionAttachmentView;
    public final TextView replies;
    public final ImageView visibilityIcon;
    public final ImageButton buttonMoreActions;

    /**
     * Index i of v must hold the view found for ids[i] in bind. Reordering either list without the
     * other would cast a view to the wrong type.
     */
    private ItemDiscussionTopicBinding(LinearLayout rootView, View[] v) {
        this.rootView = rootView;
        avatar = (ImageView) v[0];
        name = (TextView) v[1];
        timeStamp = (TextView) v[2];
        title = (TextView) v[3];
        body = (TextView) v[4];
        discussionAttachmentView = (AttachmentView) v[5];
        replies = (TextView) v[6];
        visibilityIcon = (ImageView) v[7];
        buttonMoreActions = (ImageButton) v[8];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDiscussionTopicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind gets the item root; attaching, if requested, follows.
        View root = inflater.inflate(R.layout.item_discussion_topic, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDiscussionTopicBinding bind(View rootView) {
        int[] ids = {R.id.avatar, R.id.name, R.id.time_stamp, R.id.title, R.id.body, R.id.discussion_attachment_view, R.id.replies,
                R.id.visibility_icon, R.id.button_more_actions};
        View[] views = new View[ids.length];
        // Stops at the first null lookup. For example, if title is missing, the loop throws at i =
        // 3, reports title and never checks the later ids.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Throws ClassCastException if the item root is not a LinearLayout.
        return new ItemDiscussionTopicBinding((LinearLayout) rootView, views);
    }
}
