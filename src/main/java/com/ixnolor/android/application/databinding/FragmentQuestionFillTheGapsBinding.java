/*
 * Wraps the fill-the-gaps question layout, whose one required child is an ExpandableHtmlView with
 * ID expandable_question, the same ID and type the expandable-text layout uses. Callers get the
 * root from getRoot and the child from the public field; inflate and bind are the ways in, and
 * both throw rather than return a binding without the child.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_question_fill_the_gaps.xml. */
public final class FragmentQuestionFillTheGapsBinding implements ViewBinding {
    private final android.view.View rootView;
    public final com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView expandableQuestion;

    public FragmentQuestionFillTheGapsBinding(android.view.View rootView, com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView expandableQuestion) {
        this.rootView = rootView;
        this.expandableQuestion = expandableQuestion;
    }

    @Override
    public android.view.View getRoot() {
        return rootView;
    }

    public static FragmentQuestionFillTheGapsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentQuestionFillTheGapsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching happens at addView below, so the
        // layout root, not parent, is what bind receives.
        View root = inflater.inflate(R.layout.fragment_question_fill_the_gaps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentQuestionFillTheGapsBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.expandable_question;
            com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView expandableQuestion = ViewBindings.findChildViewById(rootView, id);
            if (expandableQuestion == null) break missing;
            // The cast to View always succeeds, so no particular root type is required here,
            // unlike the bindings whose root field is a LinearLayout or FrameLayout.
            return new FragmentQuestionFillTheGapsBinding((android.view.View) rootView, expandableQuestion);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
