/*
 * Wraps the free-text question layout, giving access to its root and to the EditText with ID
 * edit_text. inflate builds the view tree and hands it to bind, which finds the EditText or throws
 * NullPointerException naming the missing ID.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_question_free_text.xml. */
public final class FragmentQuestionFreeTextBinding implements ViewBinding {
    private final android.view.View rootView;
    /**
     * Set once from bind's lookup, so it is non-null whenever the binding comes from bind or
     * inflate.
     */
    public final android.widget.EditText editText;

    public FragmentQuestionFreeTextBinding(android.view.View rootView, android.widget.EditText editText) {
        this.rootView = rootView;
        this.editText = editText;
    }

    @Override
    public android.view.View getRoot() {
        return rootView;
    }

    public static FragmentQuestionFreeTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentQuestionFreeTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_question_free_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root whether or not it was attached, so the lookup works
        // before the view is shown.
        return bind(root);
    }

    public static FragmentQuestionFreeTextBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.edit_text;
            android.widget.EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) break missing;
            return new FragmentQuestionFreeTextBinding((android.view.View) rootView, editText);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
