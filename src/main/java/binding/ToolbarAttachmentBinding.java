/*
 * Wraps an inflated attachment toolbar: a ConstraintLayout root holding six children. They are an
 * attach image button, a remove image view, a send button, a constraint Group, an attachment image
 * and a name text view. bind resolves the six children by ID and then builds the instance. The
 * inflate overloads reach bind after creating the tree.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/toolbar_attachment.xml. */
public final class ToolbarAttachmentBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageButton buttonAttach;
    public final android.widget.ImageView buttonAttachmentRemove;
    public final android.widget.Button buttonSend;
    /**
     * A Group is a ConstraintLayout helper view and is resolved by ID like the others.
     */
    public final androidx.constraintlayout.widget.Group groupAttachment;
    public final android.widget.ImageView imageAttachment;
    /**
     * The same object as rootView: bind passes the root in both slots, so this field and getRoot
     * return one view.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout toolbarAttachment;
    public final android.widget.TextView textAttachmentName;

    public ToolbarAttachmentBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageButton buttonAttach, android.widget.ImageView buttonAttachmentRemove, android.widget.Button buttonSend, androidx.constraintlayout.widget.Group groupAttachment, android.widget.ImageView imageAttachment, androidx.constraintlayout.widget.ConstraintLayout toolbarAttachment, android.widget.TextView textAttachmentName) {
        this.rootView = rootView;
        this.buttonAttach = buttonAttach;
        this.buttonAttachmentRemove = buttonAttachmentRemove;
        this.buttonSend = buttonSend;
        this.groupAttachment = groupAttachment;
        this.imageAttachment = imageAttachment;
        this.toolbarAttachment = toolbarAttachment;
        this.textAttachmentName = textAttachmentName;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ToolbarAttachmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarAttachmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned value as the toolbar root; attaching
        // afterwards with addView needs a non-null parent.
        View root = inflater.inflate(R.layout.toolbar_attachment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarAttachmentBinding bind(View rootView) {
        // Holds the ID under lookup so a failed lookup reports that view by name. For example,
        // finding button_attach but not button_attachment_remove leaves id at
        // button_attachment_remove.
        int id = 0;
        // findChildViewById searches only descendants, so the root is never looked up; it is taken
        // directly for both root slots below.
        missing: {
            id = R.id.button_attach;
            android.widget.ImageButton buttonAttach = ViewBindings.findChildViewById(rootView, id);
            if (buttonAttach == null) break missing;
            id = R.id.button_attachment_remove;
            android.widget.ImageView buttonAttachmentRemove = ViewBindings.findChildViewById(rootView, id);
            if (buttonAttachmentRemove == null) break missing;
            id = R.id.button_send;
            android.widget.Button buttonSend = ViewBindings.findChildViewById(rootView, id);
            if (buttonSend == null) break missing;
            id = R.id.group_attachment;
            androidx.constraintlayout.widget.Group groupAttachment = ViewBindings.findChildViewById(rootView, id);
            if (groupAttachment == null) break missing;
            id = R.id.image_attachment;
            android.widget.ImageView imageAttachment = ViewBindings.findChildViewById(rootView, id);
            if (imageAttachment == null) break missing;
            id = R.id.text_attachment_name;
            android.widget.TextView textAttachmentName = ViewBindings.findChildViewById(rootView, id);
            if (textAttachmentName == null) break missing;
            // Both ConstraintLayout casts apply to the same root and throw ClassCastException if
            // it is another type.
            return new ToolbarAttachmentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, buttonAttach, buttonAttachmentRemove, buttonSend, groupAttachment, imageAttachment, (androidx.constraintlayout.widget.ConstraintLayout) rootView, textAttachmentName);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
