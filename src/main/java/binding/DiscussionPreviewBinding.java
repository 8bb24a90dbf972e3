/*
 * Holds the views of one discussion preview item, whose root is a CardView, so list code can reach
 * each child through a typed final field instead of repeated lookups. The inflate overloads create
 * the layout and hand its root to bind, and bind also works on a root inflated elsewhere. bind
 * looks up thirteen children in a fixed order, stops at the first one absent and throws with its
 * resource name, so a holder exists only when every child was found. The root is exposed twice,
 * through getRoot and through rootLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/item_discussion_preview.xml. */
public final class DiscussionPreviewBinding implements ViewBinding {
    private final androidx.cardview.widget.CardView rootView;
    /**
     * Same object as rootView, because the constructor assigns its root argument to both, so code
     * may use either name for the card.
     */
    public final androidx.cardview.widget.CardView rootLayout;
    public final android.widget.ImageView attachmentIcon;
    public final android.widget.ImageView avatar;
    public final android.widget.ImageView avatarMask;
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final android.view.View discussionsDivider;
    public final androidx.constraintlayout.widget.Guideline guidelineEnd;
    public final androidx.constraintlayout.widget.Guideline guidelineStart;
    public final android.widget.TextView identity;
    public final android.widget.TextView lastReplyFrom;
    public final android.widget.TextView replies;
    public final android.widget.ImageView repliesIcon;
    public final android.widget.TextView title;
    public final android.widget.ImageView visibilityIcon;

    /**
     * Takes no separate argument for rootLayout, since it is derived from rootView. Unlike bind,
     * the constructor does no null checks, so the fields are only as complete as its arguments.
     */
    public DiscussionPreviewBinding(androidx.cardview.widget.CardView rootView, android.widget.ImageView attachmentIcon, android.widget.ImageView avatar, android.widget.ImageView avatarMask, androidx.constraintlayout.widget.ConstraintLayout container, android.view.View discussionsDivider, androidx.constraintlayout.widget.Guideline guidelineEnd, androidx.constraintlayout.widget.Guideline guidelineStart, android.widget.TextView identity, android.widget.TextView lastReplyFrom, android.widget.TextView replies, android.widget.ImageView repliesIcon, android.widget.TextView title, android.widget.ImageView visibilityIcon) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.attachmentIcon = attachmentIcon;
        this.avatar = avatar;
        this.avatarMask = avatarMask;
        this.container = container;
        this.discussionsDivider = discussionsDivider;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.identity = identity;
        this.lastReplyFrom = lastReplyFrom;
        this.replies = replies;
        this.repliesIcon = repliesIcon;
        this.title = title;
        this.visibilityIcon = visibilityIcon;
    }

    @Override
    public androidx.cardview.widget.CardView getRoot() {
        return rootView;
    }

    public static DiscussionPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DiscussionPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the card root rather than the parent,
        // which bind then casts. The parent only lends layout parameters unless attachToParent
        // asks for addView below.
        View root = inflater.inflate(R.layout.item_discussion_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches the views under rootView for the id, and the root itself is never
     * matched. A null result breaks out of the labeled block, so every later lookup is skipped.
     */
    public static DiscussionPreviewBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.attachment_icon;
            // A view found under this id but of another class fails at this typed assignment with
            // ClassCastException, not with the missing-view exception below, and the same holds
            // for every lookup here.
            android.widget.ImageView attachmentIcon = ViewBindings.findChildViewById(rootView, id);
            if (attachmentIcon == null) break missing;
            id = R.id.avatar;
            android.widget.ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) break missing;
            id = R.id.avatar_mask;
            android.widget.ImageView avatarMask = ViewBindings.findChildViewById(rootView, id);
            if (avatarMask == null) break missing;
            id = R.id.container;
            androidx.constraintlayout.widget.ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missing;
            id = R.id.discussions_divider;
            android.view.View discussionsDivider = ViewBindings.findChildViewById(rootView, id);
            if (discussionsDivider == null) break missing;
            id = R.id.guideline_end;
            androidx.constraintlayout.widget.Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) break missing;
            id = R.id.guideline_start;
            androidx.constraintlayout.widget.Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) break missing;
            id = R.id.identity;
            android.widget.TextView identity = ViewBindings.findChildViewById(rootView, id);
            if (identity == null) break missing;
            id = R.id.last_reply_from;
            android.widget.TextView lastReplyFrom = ViewBindings.findChildViewById(rootView, id);
            if (lastReplyFrom == null) break missing;
            id = R.id.replies;
            android.widget.TextView replies = ViewBindings.findChildViewById(rootView, id);
            if (replies == null) break missing;
            id = R.id.replies_icon;
            android.widget.ImageView repliesIcon = ViewBindings.findChildViewById(rootView, id);
            if (repliesIcon == null) break missing;
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missing;
            id = R.id.visibility_icon;
            android.widget.ImageView visibilityIcon = ViewBindings.findChildViewById(rootView, id);
            if (visibilityIcon == null) break missing;
            // rootView must itself be a CardView. Any other root type makes this cast throw
            // ClassCastException, even after all thirteen children were found.
            return new DiscussionPreviewBinding((androidx.cardview.widget.CardView) rootView, attachmentIcon, avatar, avatarMask, container, discussionsDivider, guidelineEnd, guidelineStart, identity, lastReplyFrom, replies, repliesIcon, title, visibilityIcon);
        }
        // Reached only through a break, with id holding the absent view's id. For example, if
        // every view through replies is present but replies_icon is not, the message gives the
        // full resource name of replies_icon and the title and visibility_icon lookups never run.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
