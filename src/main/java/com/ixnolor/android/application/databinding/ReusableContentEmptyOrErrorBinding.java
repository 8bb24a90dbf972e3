/*
 * Binds a reusable empty-or-error panel: an image, a header, a message and a retry button under a
 * ConstraintLayout root. inflate produces the root, and bind looks up the four children, building
 * the binding only when every one is found. Whoever holds the binding sets the panel's content and
 * the retry action through the public fields.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/reusable_content_empty_or_error.xml. */
public final class ReusableContentEmptyOrErrorBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView imageViewInfoImage;
    public final android.widget.TextView textViewInfoHeader;
    public final android.widget.TextView textViewInfoMessage;
    public final android.widget.Button buttonInfoRetry;

    public ReusableContentEmptyOrErrorBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView imageViewInfoImage, android.widget.TextView textViewInfoHeader, android.widget.TextView textViewInfoMessage, android.widget.Button buttonInfoRetry) {
        this.rootView = rootView;
        this.imageViewInfoImage = imageViewInfoImage;
        this.textViewInfoHeader = textViewInfoHeader;
        this.textViewInfoMessage = textViewInfoMessage;
        this.buttonInfoRetry = buttonInfoRetry;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReusableContentEmptyOrErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReusableContentEmptyOrErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind gets the panel's own root, then adds it to parent
        // only on request. A null parent with attachToParent set throws NullPointerException.
        View root = inflater.inflate(R.layout.reusable_content_empty_or_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReusableContentEmptyOrErrorBinding bind(View rootView) {
        // The order is image, header, message, retry. id keeps the last one tried, so the
        // exception names the first absent view and no later lookups run.
        int id = 0;
        missing: {
            id = R.id.image_view_info_image;
            android.widget.ImageView imageViewInfoImage = ViewBindings.findChildViewById(rootView, id);
            if (imageViewInfoImage == null) break missing;
            id = R.id.text_view_info_header;
            android.widget.TextView textViewInfoHeader = ViewBindings.findChildViewById(rootView, id);
            if (textViewInfoHeader == null) break missing;
            id = R.id.text_view_info_message;
            android.widget.TextView textViewInfoMessage = ViewBindings.findChildViewById(rootView, id);
            if (textViewInfoMessage == null) break missing;
            id = R.id.button_info_retry;
            android.widget.Button buttonInfoRetry = ViewBindings.findChildViewById(rootView, id);
            if (buttonInfoRetry == null) break missing;
            // Any root type other than ConstraintLayout throws ClassCastException in this cast.
            return new ReusableContentEmptyOrErrorBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, imageViewInfoImage, textViewInfoHeader, textViewInfoMessage, buttonInfoRetry);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
