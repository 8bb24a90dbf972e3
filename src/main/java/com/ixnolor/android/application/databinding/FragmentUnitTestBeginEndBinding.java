/*
 * Binds the LinearLayout root of fragment_unit_test_begin_end and five children: two text views, a
 * password input, a status image and a start button. bind resolves them in declaration order and
 * stops at the first one missing, so a binding exists only when all five are present.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_unit_test_begin_end.xml. */
public final class FragmentUnitTestBeginEndBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as LinearLayout.
     */
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView textTitle;
    public final android.widget.TextView textIntro;
    public final android.widget.EditText inputPassword;
    public final android.widget.ImageView imagePasswordStatus;
    public final android.widget.Button buttonStart;

    public FragmentUnitTestBeginEndBinding(android.widget.LinearLayout rootView, android.widget.TextView textTitle,
            android.widget.TextView textIntro, android.widget.EditText inputPassword,
            android.widget.ImageView imagePasswordStatus, android.widget.Button buttonStart) {
        this.rootView = rootView;
        this.textTitle = textTitle;
        this.textIntro = textIntro;
        this.inputPassword = inputPassword;
        this.imagePasswordStatus = imagePasswordStatus;
        this.buttonStart = buttonStart;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentUnitTestBeginEndBinding inflate(LayoutInflater inflater) {
        // Inflates detached and without layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    public static FragmentUnitTestBeginEndBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated with attaching off so the call returns the layout root. When
        // attachToParent is true, the root is added to parent below, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_unit_test_begin_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUnitTestBeginEndBinding bind(View rootView) {
        // Overwritten before every lookup, so its starting 0 never reaches the error message.
        int id = 0;
        // Each null lookup breaks straight to the throw and skips the remaining lookups.
        missing: {
            id = R.id.text_title;
            android.widget.TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) break missing;
            id = R.id.text_intro;
            android.widget.TextView textIntro = ViewBindings.findChildViewById(rootView, id);
            if (textIntro == null) break missing;
            id = R.id.input_password;
            android.widget.EditText inputPassword = ViewBindings.findChildViewById(rootView, id);
            if (inputPassword == null) break missing;
            id = R.id.image_password_status;
            android.widget.ImageView imagePasswordStatus = ViewBindings.findChildViewById(rootView, id);
            if (imagePasswordStatus == null) break missing;
            id = R.id.button_start;
            android.widget.Button buttonStart = ViewBindings.findChildViewById(rootView, id);
            if (buttonStart == null) break missing;
            // Throws ClassCastException if the inflated root is not a LinearLayout.
            return new FragmentUnitTestBeginEndBinding((android.widget.LinearLayout) rootView, textTitle, textIntro,
                    inputPassword, imagePasswordStatus, buttonStart);
        }
        // Names the first absent view in lookup order. If input_password and button_start are both
        // missing, the message names input_password, because lookup stops there.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
