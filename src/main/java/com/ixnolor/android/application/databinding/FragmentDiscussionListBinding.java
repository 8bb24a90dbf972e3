/*
 * Gives typed access to the fragment_discussion_list layout: a root LinearLayout with the top
 * toolbar, a RadioGroup of three sort buttons, an empty-state text, a SwipeRefreshLayout and a
 * RecyclerView. The only way in is bind, which looks up all eight children from one id array and
 * then builds the binding through the private constructor. There is no inflate, so callers inflate
 * the layout themselves before calling bind.
 */
package com.ixnolor.android.application.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop;

/** Stands in for the binding the Android build generates from fragment_discussion_list.xml. */
public final class FragmentDiscussionListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ToolbarTop toolbarTop;
    public final RadioGroup sortGroup;
    public final RadioButton sortRecent;
    public final RadioButton sortMostActive;
    public final RadioButton sortRecentlyActive;
    public final TextView textEmpty;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;

    private FragmentDiscussionListBinding(LinearLayout rootView, ToolbarTop toolbarTop, RadioGroup sortGroup, RadioButton sortRecent,
            RadioButton sortMostActive, RadioButton sortRecentlyActive, TextView textEmpty, SwipeRefreshLayout swipeRefreshLayout,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbarTop = toolbarTop;
        this.sortGroup = sortGroup;
        this.sortRecent = sortRecent;
        this.sortMostActive = sortMostActive;
        this.sortRecentlyActive = sortRecentlyActive;
        this.textEmpty = textEmpty;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDiscussionListBinding bind(View rootView) {
        // The array's order is the contract with the casts below: index 0 must stay toolbar_top,
        // index 7 recycler_view, and so on. Reordering one side without the other gives a
        // ClassCastException or wrong fields.
        int[] ids = {R.id.toolbar_top, R.id.sort_group, R.id.sort_recent, R.id.sort_most_active, R.id.sort_recently_active,
                R.id.text_empty, R.id.swipe_refresh_layout, R.id.recycler_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop throws at the first null, so with sort_recent and text_empty both absent
            // the message names only sort_recent.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast relies on the id's position in ids. The root must also be a LinearLayout, or
        // the first cast fails.
        return new FragmentDiscussionListBinding((LinearLayout) rootView, (ToolbarTop) views[0], (RadioGroup) views[1], (RadioButton) views[2],
                (RadioButton) views[3], (RadioButton) views[4], (TextView) views[5], (SwipeRefreshLayout) views[6], (RecyclerView) views[7]);
    }
}
