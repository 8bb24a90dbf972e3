/*
 * Binds a discussion post layout. bind walks the given root for sixteen child views in a fixed
 * order, from avatar to user name. It either returns a binding holding them or throws a
 * NullPointerException naming the first ID it could not find. The constructor keeps the views
 * callers work with, such as the avatar, body, like controls and reply views, while the avatar
 * mask, rootView2, attachment container and guidelines are passed in but not stored. getRoot hands
 * back the ConstraintLayout root.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.legacy.util.view.AttachmentView;

/**
 * Discussion post: avatar, user name, timestamp, body, attachment, likes, reply.
 *
 */
public final class DiscussionPostBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView avatarImage;
    public final TextView bodyText;
    public final ImageView moreActionsButton;
    public final AttachmentView attachmentView;
    /**
     * A ConstraintLayout Group: changing its visibility changes all the views it references
     * together; which views those are is set by the layout.
     */
    public final Group likeAndReplyGroup;
    public final TextView likesText;
    /**
     * Being a SwitchCompat, it carries an on/off checked state; the text shown for likes sits
     * separately in likesText.
     */
    public final SwitchCompat likesToggle;
    public final View replyDivider;
    public final View replyIndicator;
    public final AppCompatTextView replyText;
    public final TextView timestampText;
    public final TextView userNameText;

    /**
     * Arguments arrive in the order bind finds the views, with rootView2 in the slot after the
     * more-actions button; only the fields above are assigned, so the other views are reachable
     * only through the tree under getRoot.
     */
    public DiscussionPostBinding(ConstraintLayout rootLayout,
                          ImageView avatarImage,
                          ImageView avatarMask,
                          TextView bodyText,
                          ImageView moreActionsButton,
                          ConstraintLayout rootView2,
                          AttachmentView attachmentView,
                          FrameLayout attachmentViewContainer,
                          Guideline guidelineEnd,
                          Guideline guidelineStart,
                          Group likeAndReplyGroup,
                          TextView likesText,
                          SwitchCompat likesToggle,
                          View replyDivider,
                          View replyIndicator,
                          AppCompatTextView replyText,
                          TextView timestampText,
                          TextView userNameText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.bodyText = bodyText;
        this.moreActionsButton = moreActionsButton;
        this.attachmentView = attachmentView;
        this.likeAndReplyGroup = likeAndReplyGroup;
        this.likesText = likesText;
        this.likesToggle = likesToggle;
        this.replyDivider = replyDivider;
        this.replyIndicator = replyIndicator;
        this.replyText = replyText;
        this.timestampText = timestampText;
        this.userNameText = userNameText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Precondition: rootView is the inflated root of the discussion post layout, a
     * ConstraintLayout whose descendants carry all sixteen IDs. Each lookup uses
     * ViewBindings.findChildViewById, which searches the root's children and their descendants but
     * not the root itself, and returns null when nothing matches.
     */
    public static DiscussionPostBinding bind(View rootView) {
        // id is reassigned before every lookup, so when the chain stops it still holds the ID that
        // was missing; the error message at the end relies on this pairing of assignment and
        // lookup.
        int id;
        id = R.id.avatar;
        // Each result is cast to its declared type, so a view with the right ID but the wrong
        // class throws ClassCastException here instead of the NullPointerException below.
        ImageView avatarImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (avatarImage != null) {
            id = R.id.avatar_mask;
            ImageView avatarMask = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (avatarMask != null) {
                id = R.id.body;
                TextView bodyText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (bodyText != null) {
                    id = R.id.button_more_actions;
                    ImageView moreActionsButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (moreActionsButton != null) {
                        // The root is cast only after the first four views are found: if one of
                        // them is missing, bind throws the NullPointerException without trying the
                        // cast, while a root that is not a ConstraintLayout fails here with
                        // ClassCastException.
                        ConstraintLayout rootView2 = (ConstraintLayout) rootView;

                        id = R.id.discussion_attachment_view;
                        // AttachmentView is an app view type, so the view with this ID must be
                        // that class or a subclass of it.
                        AttachmentView attachmentView = (AttachmentView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (attachmentView != null) {
                            id = R.id.discussion_attachment_view_container;
                            // The container is required even though the binding does not store it;
                            // if it is absent, bind still throws.
                            FrameLayout attachmentViewContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (attachmentViewContainer != null) {
                                id = R.id.guideline_end;
                                // Both guidelines are required as well, so a layout variant
                                // without them cannot be bound.
                                Guideline guidelineEnd = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (guidelineEnd != null) {
                                    id = R.id.guideline_start;
                                    Guideline guidelineStart = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (guidelineStart != null) {
                                        id = R.id.like_and_reply_group;
                                        Group likeAndReplyGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (likeAndReplyGroup != null) {
                                            id = R.id.likes;
                                            TextView likesText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (likesText != null) {
                                                id = R.id.likes_icon_button;
                                                SwitchCompat likesToggle = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (likesToggle != null) {
                                                    id = R.id.reply_divider;
                                                    // The divider and the indicator are fetched as plain
                                                    // View, so any view class passes these two lookups;
                                                    // only their presence is checked.
                                                    View replyDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (replyDivider != null) {
                                                        id = R.id.reply_indicator;
                                                        View replyIndicator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (replyIndicator != null) {
                                                            id = R.id.reply_text_view;
                                                            // The view with this ID must be an AppCompatTextView
                                                            // at runtime, not merely a TextView, or the cast
                                                            // throws.
                                                            AppCompatTextView replyText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (replyText != null) {
                                                                id = R.id.timestamp;
                                                                TextView timestampText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                if (timestampText != null) {
                                                                    id = R.id.user_name;
                                                                    TextView userNameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                    if (userNameText != null) {
                                                                        // Reached only when all sixteen lookups succeeded;
                                                                        // the root goes in twice, as rootLayout and as
                                                                        // rootView2, which are the same object.
                                                                        return new DiscussionPostBinding((ConstraintLayout) rootView,
                                                                                                          avatarImage,
                                                                                                          avatarMask,
                                                                                                          bodyText,
                                                                                                          moreActionsButton,
                                                                                                          rootView2,
                                                                                                          attachmentView,
                                                                                                          attachmentViewContainer,
                                                                                                          guidelineEnd,
                                                                                                          guidelineStart,
                                                                                                          likeAndReplyGroup,
                                                                                                          likesText,
                                                                                                          likesToggle,
                                                                                                          replyDivider,
                                                                                                          replyIndicator,
                                                                                                          replyText,
                                                                                                          timestampText,
                                                                                                          userNameText);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. Example: a layout without the likes view passes
        // the first nine checks, sets id to the likes ID, gets null and falls through to here.
        String errorMessage = "Missing required view with ID: ";
        // getResourceName returns the full package:type/entry name, so in that example the message
        // ends in id/likes.
        String viewIdName = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        throw new NullPointerException(errorMessage.concat(viewIdName));
    }
}
