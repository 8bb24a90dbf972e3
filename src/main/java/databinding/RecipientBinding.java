/*
 * Holds the discussion recipient row's views as fields set once by the constructor, and getRoot
 * returns rootView. With no inflate or bind, the caller finds each view and passes them in order.
 * FragmentDiscussionEditBinding holds an instance as its recipient field.
 */
package databinding;

import androidx.viewbinding.ViewBinding;

/** Stands in for the view binding the Android build generates for layout/layout_discussion_recipient.xml. */
public final class RecipientBinding implements ViewBinding {
    /**
     * rootView and recipientRoot are both ConstraintLayouts taken as separate arguments; getRoot
     * returns only rootView.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * The Barrier, Group and Space fields are layout helpers: they draw nothing, but their
     * position or visibility shapes the rest of the row.
     */
    public final androidx.constraintlayout.widget.Barrier barrierAvatar;
    /**
     * Paired fields: the avatar group, image, mask and space each have a Wide counterpart, held
     * separately.
     */
    public final androidx.constraintlayout.widget.Group groupAvatar;
    public final androidx.constraintlayout.widget.Group groupAvatarWide;
    public final android.widget.ImageView imageViewRecipient;
    public final android.widget.ImageView imageViewRecipientMask;
    public final android.widget.ImageView imageViewRecipientMaskWide;
    public final android.widget.ImageView imageViewRecipientWide;
    public final androidx.constraintlayout.widget.ConstraintLayout recipientRoot;
    public final android.widget.Space spaceAvatar;
    public final android.widget.Space spaceAvatarWide;
    public final android.widget.TextView textViewAudienceName;
    public final android.widget.TextView textViewAudienceType;
    public final android.widget.TextView textViewGeneralAudience;

    /**
     * Stores each argument as given, in the same order as the fields.
     */
    public RecipientBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.constraintlayout.widget.Barrier barrierAvatar, androidx.constraintlayout.widget.Group groupAvatar, androidx.constraintlayout.widget.Group groupAvatarWide, android.widget.ImageView imageViewRecipient, android.widget.ImageView imageViewRecipientMask, android.widget.ImageView imageViewRecipientMaskWide, android.widget.ImageView imageViewRecipientWide, androidx.constraintlayout.widget.ConstraintLayout recipientRoot, android.widget.Space spaceAvatar, android.widget.Space spaceAvatarWide, android.widget.TextView textViewAudienceName, android.widget.TextView textViewAudienceType, android.widget.TextView textViewGeneralAudience) {
        this.rootView = rootView;
        this.barrierAvatar = barrierAvatar;
        this.groupAvatar = groupAvatar;
        this.groupAvatarWide = groupAvatarWide;
        this.imageViewRecipient = imageViewRecipient;
        this.imageViewRecipientMask = imageViewRecipientMask;
        this.imageViewRecipientMaskWide = imageViewRecipientMaskWide;
        this.imageViewRecipientWide = imageViewRecipientWide;
        this.recipientRoot = recipientRoot;
        this.spaceAvatar = spaceAvatar;
        this.spaceAvatarWide = spaceAvatarWide;
        this.textViewAudienceName = textViewAudienceName;
        this.textViewAudienceType = textViewAudienceType;
        this.textViewGeneralAudience = textViewGeneralAudience;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
