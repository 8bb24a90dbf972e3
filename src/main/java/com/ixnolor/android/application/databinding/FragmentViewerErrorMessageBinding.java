/*
 * Binds the viewer error message layout, whose root is a NestedScrollView, to seven children: two
 * buttons, an image and four text views. Inflation passes the root to bind, which resolves the
 * children one at a time in field order. The binding is built only when all seven are found; the
 * first missing child ends binding with an exception naming its id.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_viewer_error_message.xml. */
public final class FragmentViewerErrorMessageBinding implements ViewBinding {
    /**
     * Reachable only through getRoot, which types it as NestedScrollView.
     */
    private final androidx.core.widget.NestedScrollView rootView;
    public final android.widget.Button buttonDownload;
    public final android.widget.Button buttonOpenFile;
    public final android.widget.ImageView image;
    public final android.widget.TextView textBottom;
    public final android.widget.TextView textFileName;
    public final android.widget.TextView textOr;
    public final android.widget.TextView textTop;

    public FragmentViewerErrorMessageBinding(androidx.core.widget.NestedScrollView rootView, android.widget.Button buttonDownload, android.widget.Button buttonOpenFile, android.widget.ImageView image, android.widget.TextView textBottom, android.widget.TextView textFileName, android.widget.TextView textOr, android.widget.TextView textTop) {
        this.rootView = rootView;
        this.buttonDownload = buttonDownload;
        this.buttonOpenFile = buttonOpenFile;
        this.image = image;
        this.textBottom = textBottom;
        this.textFileName = textFileName;
        this.textOr = textOr;
        this.textTop = textTop;
    }

    @Override
    public androidx.core.widget.NestedScrollView getRoot() {
        return rootView;
    }

    public static FragmentViewerErrorMessageBinding inflate(LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static FragmentViewerErrorMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching stays off here so the returned view is the layout root, which bind needs; the
        // parent only lends layout parameters.
        View root = inflater.inflate(R.layout.fragment_viewer_error_message, parent, false);
        if (attachToParent) {
            // Manual attach; parent must not be null on this path.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentViewerErrorMessageBinding bind(View rootView) {
        // Always reassigned before a lookup can fail, so 0 is never reported.
        int id = 0;
        missing: {
            id = R.id.button_download;
            android.widget.Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
            if (buttonDownload == null) break missing;
            id = R.id.button_open_file;
            android.widget.Button buttonOpenFile = ViewBindings.findChildViewById(rootView, id);
            if (buttonOpenFile == null) break missing;
            id = R.id.image;
            android.widget.ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missing;
            id = R.id.text_bottom;
            android.widget.TextView textBottom = ViewBindings.findChildViewById(rootView, id);
            if (textBottom == null) break missing;
            id = R.id.text_file_name;
            android.widget.TextView textFileName = ViewBindings.findChildViewById(rootView, id);
            if (textFileName == null) break missing;
            id = R.id.text_or;
            android.widget.TextView textOr = ViewBindings.findChildViewById(rootView, id);
            if (textOr == null) break missing;
            id = R.id.text_top;
            android.widget.TextView textTop = ViewBindings.findChildViewById(rootView, id);
            if (textTop == null) break missing;
            // The root must be a NestedScrollView, or this cast throws ClassCastException.
            return new FragmentViewerErrorMessageBinding((androidx.core.widget.NestedScrollView) rootView, buttonDownload, buttonOpenFile, image, textBottom, textFileName, textOr, textTop);
        }
        // Reports the id of the first missing view in lookup order. For example, if only text_or
        // and text_top are absent, the message names text_or. getResourceName turns the id into
        // its full resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
