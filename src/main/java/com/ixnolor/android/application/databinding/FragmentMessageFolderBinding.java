/*
 * Binds the message folder view tree. bind looks up three required children in nested checks and
 * builds the binding with the root cast to FrameLayout. The constructor is private, so outside
 * this class bind is the only way to get an instance, and a returned binding has no null field.
 */
package com.ixnolor.android.application.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the binding the Android build generates from fragment_message_folder.xml. */
public final class FragmentMessageFolderBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final TextView textEmpty;

    /**
     * Private, so no binding can be built here with null or mismatched views.
     */
    private FragmentMessageFolderBinding(FrameLayout rootView, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, TextView textEmpty) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.textEmpty = textEmpty;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentMessageFolderBinding bind(View rootView) {
        // Starts at the first lookup's id and is advanced before each later lookup. Example: if
        // the swipe refresh layout is found but the recycler view is not, id holds
        // R.id.recycler_view at the throw.
        int id = R.id.swipe_refresh_layout;
        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (swipeRefreshLayout != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.text_empty;
                TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
                if (textEmpty != null) {
                    return new FragmentMessageFolderBinding((FrameLayout) rootView, swipeRefreshLayout, recyclerView, textEmpty);
                }
            }
        }
        // Reached from any failed check because none of the nested ifs has an else.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
