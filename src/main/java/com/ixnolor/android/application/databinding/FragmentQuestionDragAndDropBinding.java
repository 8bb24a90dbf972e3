/*
 * Inflates or wraps the drag-and-drop question layout and hands back its root plus one required
 * child, an ExpandableHtmlView held in expandableAnswer. Both inflate overloads end in bind, so a
 * binding they return holds a non-null child, or no binding is made at all.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_question_drag_and_drop.xml. */
public final class FragmentQuestionDragAndDropBinding implements ViewBinding {
    private final android.view.View rootView;
    public final com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView expandableAnswer;

    public FragmentQuestionDragAndDropBinding(android.view.View rootView, com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView expandableAnswer) {
        this.rootView = rootView;
        this.expandableAnswer = expandableAnswer;
    }

    @Override
    public android.view.View getRoot() {
        return rootView;
    }

    public static FragmentQuestionDragAndDropBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentQuestionDragAndDropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the layout's own root comes back, with layout params
        // taken from parent when one is given, then attaches it by hand; attachToParent true with
        // a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_question_drag_and_drop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentQuestionDragAndDropBinding bind(View rootView) {
        // Holds the ID last looked up, so the exception after a break names the child that was
        // missing.
        int id = 0;
        missing: {
            id = R.id.expandable_answer;
            com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView expandableAnswer = ViewBindings.findChildViewById(rootView, id);
            if (expandableAnswer == null) break missing;
            return new FragmentQuestionDragAndDropBinding((android.view.View) rootView, expandableAnswer);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
