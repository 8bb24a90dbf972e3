/*
 * Wraps the submit-button layout and exposes a QuestionSubmitButton with ID button_submit under
 * four public fields. bind finds that one view and passes it for buttonSubmit, buttonContainer,
 * submitContainer and submitLayout alike, so all four fields refer to the same object; inflate
 * goes through bind as in the other bindings.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_question_submit_button.xml. */
public final class FragmentQuestionSubmitButtonBinding implements ViewBinding {
    private final android.view.View rootView;
    public final com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton buttonSubmit;
    /**
     * Same object as buttonSubmit: setting visibility, padding or listeners through this field
     * changes the button itself, and positions read from it are the button's.
     */
    public final android.view.View buttonContainer;
    public final android.view.View submitContainer;
    /**
     * Also the button, so a reference comparison with buttonContainer or buttonSubmit is true.
     */
    public final android.view.View submitLayout;

    public FragmentQuestionSubmitButtonBinding(android.view.View rootView, com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton buttonSubmit, android.view.View buttonContainer, android.view.View submitContainer, android.view.View submitLayout) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.buttonContainer = buttonContainer;
        this.submitContainer = submitContainer;
        this.submitLayout = submitLayout;
    }

    @Override
    public android.view.View getRoot() {
        return rootView;
    }

    public static FragmentQuestionSubmitButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentQuestionSubmitButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_question_submit_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentQuestionSubmitButtonBinding bind(View rootView) {
        int id = 0;
        missing: {
            // There is only one lookup, so a failure here always reports button_submit.
            id = R.id.button_submit;
            com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) break missing;
            // The pages' layouts name only button_submit: it is the submit area whose top the pages measure.
            return new FragmentQuestionSubmitButtonBinding((android.view.View) rootView, buttonSubmit, buttonSubmit, buttonSubmit, buttonSubmit);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
