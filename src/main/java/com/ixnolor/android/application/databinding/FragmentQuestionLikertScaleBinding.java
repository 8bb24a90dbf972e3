/*
 * Wraps the Likert-scale question layout, whose root must be a LinearLayout and which holds a
 * RecyclerView with ID recycler_questions. getRoot returns the LinearLayout type directly, so
 * callers need no cast; bind checks the child first and casts the root last.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_question_likert_scale.xml. */
public final class FragmentQuestionLikertScaleBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, so getRoot narrows the View return type declared by ViewBinding.
     */
    private final android.widget.LinearLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView recyclerQuestions;

    public FragmentQuestionLikertScaleBinding(android.widget.LinearLayout rootView, androidx.recyclerview.widget.RecyclerView recyclerQuestions) {
        this.rootView = rootView;
        this.recyclerQuestions = recyclerQuestions;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentQuestionLikertScaleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentQuestionLikertScaleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_question_likert_scale, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentQuestionLikertScaleBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.recycler_questions;
            androidx.recyclerview.widget.RecyclerView recyclerQuestions = ViewBindings.findChildViewById(rootView, id);
            if (recyclerQuestions == null) break missing;
            // Runs only once the RecyclerView is found; a root that is not a LinearLayout then
            // throws ClassCastException here instead of the NullPointerException below.
            return new FragmentQuestionLikertScaleBinding((android.widget.LinearLayout) rootView, recyclerQuestions);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
