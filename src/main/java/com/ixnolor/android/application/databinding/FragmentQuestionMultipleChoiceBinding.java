/*
 * Wraps the multiple-choice question layout, exposing its root and the LinearLayout with ID
 * options. Only options is required; bind returns the binding once it is found and otherwise
 * throws, and both inflate overloads go through bind.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_question_multiple_choice.xml. */
public final class FragmentQuestionMultipleChoiceBinding implements ViewBinding {
    private final android.view.View rootView;
    /**
     * Container found under ID options; bind rejects a root without it, so reading this field from
     * a bound object yields a view.
     */
    public final android.widget.LinearLayout options;

    public FragmentQuestionMultipleChoiceBinding(android.view.View rootView, android.widget.LinearLayout options) {
        this.rootView = rootView;
        this.options = options;
    }

    @Override
    public android.view.View getRoot() {
        return rootView;
    }

    public static FragmentQuestionMultipleChoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentQuestionMultipleChoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent when one is given, yet attachToRoot stays false so
        // inflate returns the layout root; attachToParent true then adds it to parent.
        View root = inflater.inflate(R.layout.fragment_question_multiple_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentQuestionMultipleChoiceBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.options;
            android.widget.LinearLayout options = ViewBindings.findChildViewById(rootView, id);
            if (options == null) break missing;
            return new FragmentQuestionMultipleChoiceBinding((android.view.View) rootView, options);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
