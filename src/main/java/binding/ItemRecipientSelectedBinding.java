/*
 * Gives typed access to the views of the selected-recipient item. The inflate overloads build
 * R.layout.item_recipient_selected and hand the result to bind, which looks up eight required
 * children by id and wraps them with the root ConstraintLayout. The children are two Groups, four
 * ImageViews in normal and Wide pairs, a name TextView and a remove ImageButton. A missing child
 * stops bind with a NullPointerException naming that id, so a binding returned by bind has every
 * field non-null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/item_recipient_selected.xml. */
public final class ItemRecipientSelectedBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.Group groupAvatar;
    public final androidx.constraintlayout.widget.Group groupAvatarWide;
    public final android.widget.ImageView imageViewRecipient;
    public final android.widget.ImageView imageViewRecipientWide;
    public final android.widget.ImageView imageViewRecipientMask;
    public final android.widget.ImageView imageViewRecipientMaskWide;
    public final android.widget.TextView textViewRecipientName;
    public final android.widget.ImageButton recipientRemoveButton;

    public ItemRecipientSelectedBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.constraintlayout.widget.Group groupAvatar, androidx.constraintlayout.widget.Group groupAvatarWide, android.widget.ImageView imageViewRecipient, android.widget.ImageView imageViewRecipientWide, android.widget.ImageView imageViewRecipientMask, android.widget.ImageView imageViewRecipientMaskWide, android.widget.TextView textViewRecipientName, android.widget.ImageButton recipientRemoveButton) {
        this.rootView = rootView;
        this.groupAvatar = groupAvatar;
        this.groupAvatarWide = groupAvatarWide;
        this.imageViewRecipient = imageViewRecipient;
        this.imageViewRecipientWide = imageViewRecipientWide;
        this.imageViewRecipientMask = imageViewRecipientMask;
        this.imageViewRecipientMaskWide = imageViewRecipientMaskWide;
        this.textViewRecipientName = textViewRecipientName;
        this.recipientRemoveButton = recipientRemoveButton;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout_ attributes on the root element are not turned into
     * layout params; the caller must attach the returned root itself.
     */
    public static ItemRecipientSelectedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent so the root receives layout params built by that parent, but never
     * lets the inflater attach. When attachToParent is true the root is added with addView
     * afterwards, which needs a non-null parent.
     */
    public static ItemRecipientSelectedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_recipient_selected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRecipientSelectedBinding bind(View rootView) {
        // Zero is only a starting value: each lookup writes its own id first, so whenever the
        // block is left with break, id holds the id that failed.
        int id = 0;
        missing: {
            // Lookups run in declaration order and stop at the first one not found. For example,
            // if both group_avatar and text_view_recipient_name are absent, only group_avatar is
            // reported.
            id = R.id.group_avatar;
            androidx.constraintlayout.widget.Group groupAvatar = ViewBindings.findChildViewById(rootView, id);
            if (groupAvatar == null) break missing;
            id = R.id.group_avatar_wide;
            androidx.constraintlayout.widget.Group groupAvatarWide = ViewBindings.findChildViewById(rootView, id);
            if (groupAvatarWide == null) break missing;
            id = R.id.image_view_recipient;
            android.widget.ImageView imageViewRecipient = ViewBindings.findChildViewById(rootView, id);
            if (imageViewRecipient == null) break missing;
            id = R.id.image_view_recipient_wide;
            android.widget.ImageView imageViewRecipientWide = ViewBindings.findChildViewById(rootView, id);
            if (imageViewRecipientWide == null) break missing;
            id = R.id.image_view_recipient_mask;
            android.widget.ImageView imageViewRecipientMask = ViewBindings.findChildViewById(rootView, id);
            if (imageViewRecipientMask == null) break missing;
            id = R.id.image_view_recipient_mask_wide;
            android.widget.ImageView imageViewRecipientMaskWide = ViewBindings.findChildViewById(rootView, id);
            if (imageViewRecipientMaskWide == null) break missing;
            id = R.id.text_view_recipient_name;
            android.widget.TextView textViewRecipientName = ViewBindings.findChildViewById(rootView, id);
            if (textViewRecipientName == null) break missing;
            id = R.id.recipient_remove_button;
            android.widget.ImageButton recipientRemoveButton = ViewBindings.findChildViewById(rootView, id);
            if (recipientRemoveButton == null) break missing;
            // Casting the root throws ClassCastException if the supplied root is not a
            // ConstraintLayout, and this is checked only after all eight children were found.
            return new ItemRecipientSelectedBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, groupAvatar, groupAvatarWide, imageViewRecipient, imageViewRecipientWide, imageViewRecipientMask, imageViewRecipientMaskWide, textViewRecipientName, recipientRemoveButton);
        }
        // Reached only through break missing. getResourceName turns the failing id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
