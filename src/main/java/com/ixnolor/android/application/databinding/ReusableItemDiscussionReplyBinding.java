/*
 * Binds a discussion reply row: avatar, user name, timestamp, more actions button, body,
 * attachment, like toggle and count, reply text, a constraint Group, and two plain views for the
 * reply indicator and divider. bind looks up twelve ids from one array into a parallel array of
 * views. It passes that array to the private constructor, which casts each slot to its field's
 * type. There is no inflate, so callers bind a root they already have.
 */
package com.ixnolor.android.application.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.legacy.util.view.AttachmentView;

/** Stands in for the binding the Android build generates from reusable_item_discussion_reply.xml. */
public final class ReusableItemDiscussionReplyBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView avatar;
    public final TextView userNameText;
    public final TextView timestampText;
    public final ImageButton buttonMoreActions;
    public final TextView bodyText;
    public final AttachmentView discussionAttachmentView;
    public final CheckBox likesToggle;
    public final TextView likesText;
    public final TextView replyText;
    /**
     * A ConstraintLayout Group changes the visibility of all the views it references together.
     */
    public final Group likeAndReplyGroup;
    public final View replyIndicator;
    public final View replyDivider;

    /**
     * Slot i of v must be the view found for ids[i] in bind. Reordering either list without the
     * other assigns the wrong views or throws ClassCastException in these casts.
     */
    private ReusableItemDiscussionReplyBinding(ConstraintLayout rootView, View[] v) {
        this.rootView = rootView;
        avatar = (ImageView) v[0];
        userNameText = (TextView) v[1];
        timestampText = (TextView) v[2];
        buttonMoreActions = (ImageButton) v[3];
        bodyText = (TextView) v[4];
        discussionAttachmentView = (AttachmentView) v[5];
        likesToggle = (CheckBox) v[6];
        likesText = (TextView) v[7];
        replyText = (TextView) v[8];
        likeAndReplyGroup = (Group) v[9];
        replyIndicator = v[10];
        replyDivider = v[11];
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReusableItemDiscussionReplyBinding bind(View rootView) {
        // This order fixes the slots the constructor reads, from index 0 for avatar through index
        // 11 for reply_divider.
        int[] ids = {R.id.avatar, R.id.user_name_text, R.id.timestamp_text, R.id.button_more_actions, R.id.body_text,
                R.id.discussion_attachment_view, R.id.likes_toggle, R.id.likes_text, R.id.reply_text, R.id.like_and_reply_group,
                R.id.reply_indicator, R.id.reply_divider};
        View[] views = new View[ids.length];
        // Stops at the first null. For example, if likes_toggle at index 6 is missing, the
        // exception names it and ids 7 to 11 are never looked up.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ReusableItemDiscussionReplyBinding((ConstraintLayout) rootView, views);
    }
}
