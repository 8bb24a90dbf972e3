/*
 * Binds the item_message layout, a FrameLayout root with three ImageViews and four TextViews.
 * inflate creates the tree from the layout and passes it to bind, which takes the seven children
 * in a fixed order and stops with a NullPointerException naming the first one missing. An instance
 * from either path has every field set, while the constructor stores whatever views it is given.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/item_message.xml. */
public final class ItemMessageBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.ImageView imageViewSender;
    public final android.widget.ImageView imageViewSenderMask;
    public final android.widget.TextView textTitle;
    public final android.widget.TextView textViewSender;
    public final android.widget.TextView textViewDate;
    public final android.widget.TextView textViewBody;
    public final android.widget.ImageView imageViewAttachment;

    /**
     * No null or type checks here; only bind enforces that the views exist.
     */
    public ItemMessageBinding(android.widget.FrameLayout rootView, android.widget.ImageView imageViewSender, android.widget.ImageView imageViewSenderMask, android.widget.TextView textTitle, android.widget.TextView textViewSender, android.widget.TextView textViewDate, android.widget.TextView textViewBody, android.widget.ImageView imageViewAttachment) {
        this.rootView = rootView;
        this.imageViewSender = imageViewSender;
        this.imageViewSenderMask = imageViewSenderMask;
        this.textTitle = textTitle;
        this.textViewSender = textViewSender;
        this.textViewDate = textViewDate;
        this.textViewBody = textViewBody;
        this.imageViewAttachment = imageViewAttachment;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ItemMessageBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null; it receives root before the children
     * are bound.
     */
    public static ItemMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All seven views are required, image_view_attachment included; a layout without it throws
     * after the first six lookups succeed, with id left on image_view_attachment for the message.
     */
    public static ItemMessageBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.image_view_sender;
            android.widget.ImageView imageViewSender = ViewBindings.findChildViewById(rootView, id);
            if (imageViewSender == null) break missing;
            id = R.id.image_view_sender_mask;
            android.widget.ImageView imageViewSenderMask = ViewBindings.findChildViewById(rootView, id);
            if (imageViewSenderMask == null) break missing;
            // The lookup is confined to this item's root, so a text_title view elsewhere in the
            // hierarchy is not picked up.
            id = R.id.text_title;
            android.widget.TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) break missing;
            id = R.id.text_view_sender;
            android.widget.TextView textViewSender = ViewBindings.findChildViewById(rootView, id);
            if (textViewSender == null) break missing;
            id = R.id.text_view_date;
            android.widget.TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
            if (textViewDate == null) break missing;
            id = R.id.text_view_body;
            android.widget.TextView textViewBody = ViewBindings.findChildViewById(rootView, id);
            if (textViewBody == null) break missing;
            id = R.id.image_view_attachment;
            android.widget.ImageView imageViewAttachment = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAttachment == null) break missing;
            // The root must be a FrameLayout or the cast throws ClassCastException.
            return new ItemMessageBinding((android.widget.FrameLayout) rootView, imageViewSender, imageViewSenderMask, textTitle, textViewSender, textViewDate, textViewBody, imageViewAttachment);
        }
        // id holds the lookup that failed, so its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
