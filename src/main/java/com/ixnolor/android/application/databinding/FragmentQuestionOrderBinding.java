/*
 * Wraps the ordering question layout: a LinearLayout root holding a RecyclerView with ID
 * recycler_answers. bind looks up the RecyclerView first and casts the root to LinearLayout only
 * after that, and both inflate overloads end in bind.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_question_order.xml. */
public final class FragmentQuestionOrderBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView recyclerAnswers;

    public FragmentQuestionOrderBinding(android.widget.LinearLayout rootView, androidx.recyclerview.widget.RecyclerView recyclerAnswers) {
        this.rootView = rootView;
        this.recyclerAnswers = recyclerAnswers;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentQuestionOrderBinding inflate(LayoutInflater inflater) {
        // Without a parent, attachToParent must stay false, since addView on a null parent would
        // throw.
        return inflate(inflater, null, false);
    }

    public static FragmentQuestionOrderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_question_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentQuestionOrderBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.recycler_answers;
            androidx.recyclerview.widget.RecyclerView recyclerAnswers = ViewBindings.findChildViewById(rootView, id);
            // A missing recycler_answers breaks to the throw with id still set to
            // R.id.recycler_answers, so the message names that ID.
            if (recyclerAnswers == null) break missing;
            return new FragmentQuestionOrderBinding((android.widget.LinearLayout) rootView, recyclerAnswers);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
