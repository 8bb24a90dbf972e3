/*
 * Holds typed references to the attachment row's root ConstraintLayout, its name TextView and its
 * remove ImageView. The inflate overloads build the view tree and pass it to bind, which finds
 * each child by id and throws a NullPointerException naming the first id it cannot find.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/attachment_view.xml. */
public final class AttachmentViewBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.TextView attachmentNameTextView;
    public final android.widget.ImageView attachmentRemoveButton;

    public AttachmentViewBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView attachmentNameTextView, android.widget.ImageView attachmentRemoveButton) {
        this.rootView = rootView;
        this.attachmentNameTextView = attachmentNameTextView;
        this.attachmentRemoveButton = attachmentRemoveButton;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static AttachmentViewBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so addView is never reached and the null parent causes no
        // error.
        return inflate(inflater, null, false);
    }

    public static AttachmentViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; attaching happens through addView below, so
        // a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.attachment_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AttachmentViewBinding bind(View rootView) {
        int id = 0;
        // id is set before each lookup, so a break leaves it at the id that came back null, and
        // the message below names that view.
        missing: {
            id = R.id.attachment_name_text_view;
            android.widget.TextView attachmentNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (attachmentNameTextView == null) break missing;
            id = R.id.attachment_remove_button;
            android.widget.ImageView attachmentRemoveButton = ViewBindings.findChildViewById(rootView, id);
            if (attachmentRemoveButton == null) break missing;
            return new AttachmentViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, attachmentNameTextView, attachmentRemoveButton);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
