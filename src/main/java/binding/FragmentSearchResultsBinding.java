/*
 * Gives typed access to a FrameLayout screen holding a swipe-to-refresh layout and a RecyclerView.
 * The inflate overloads create the layout and hand its root to bind, which requires both children
 * and throws, naming the first one it cannot find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_search_results.xml. */
public final class FragmentSearchResultsBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public FragmentSearchResultsBinding(android.widget.FrameLayout rootView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSearchResultsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSearchResultsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind gets the layout's own root instead of the parent. The
        // parent only lends layout parameters, and attaching happens through addView when asked
        // for.
        View root = inflater.inflate(R.layout.fragment_search_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the swipe layout first, so if both children are absent the message names
     * swipe_refresh_layout and the list lookup never runs.
     */
    public static FragmentSearchResultsBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.swipe_refresh_layout;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) break missing;
            id = R.id.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missing;
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentSearchResultsBinding((android.widget.FrameLayout) rootView, swipeRefreshLayout, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
