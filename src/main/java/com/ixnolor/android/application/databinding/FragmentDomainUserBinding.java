/*
 * Wraps the domain user screen's view tree in typed final fields. bind looks up four required
 * children by id in a fixed order and, once all are found, passes them with the cast root to the
 * constructor. The first failed lookup ends the search with an exception naming that view's
 * resource, so a binding returned by bind never holds a null field.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_domain_user.xml. */
public final class FragmentDomainUserBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar;
    public final android.widget.ImageView imageViewAvatar;
    public final android.widget.TextView textViewName;
    public final android.widget.TextView textViewEmail;

    /**
     * Public and unchecked: it only assigns its arguments, so a binding built here directly can
     * hold nulls that bind would have rejected.
     */
    public FragmentDomainUserBinding(android.widget.LinearLayout rootView, com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar, android.widget.ImageView imageViewAvatar, android.widget.TextView textViewName, android.widget.TextView textViewEmail) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.imageViewAvatar = imageViewAvatar;
        this.textViewName = textViewName;
        this.textViewEmail = textViewEmail;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDomainUserBinding bind(View rootView) {
        // Overwritten before each lookup, so if the block below is left early it holds the id of
        // the view that was just not found.
        int id = 0;
        // Every break jumps to the throw after this labeled block; only a complete set of views
        // reaches the return inside it.
        missing: {
            id = R.id.toolbar;
            com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missing;
            id = R.id.image_view_avatar;
            android.widget.ImageView imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAvatar == null) break missing;
            id = R.id.text_view_name;
            android.widget.TextView textViewName = ViewBindings.findChildViewById(rootView, id);
            if (textViewName == null) break missing;
            id = R.id.text_view_email;
            android.widget.TextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
            if (textViewEmail == null) break missing;
            return new FragmentDomainUserBinding((android.widget.LinearLayout) rootView, toolbar, imageViewAvatar, textViewName, textViewEmail);
        }
        // Example: with the toolbar and avatar found but R.id.text_view_name absent, id still
        // holds that id here, so getResourceName puts that entry's name in the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
