/*
 * Binds the fragment_unit_ilt layout, whose root is a FrameLayout, to six required child views: a
 * LinearLayout, a RecyclerView and four TextViews. inflate creates the tree from the layout and
 * passes it to bind, which fetches each child by id and fails on the first one missing, so a
 * binding made by inflate or bind has no null fields. The public constructor skips those checks.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_unit_ilt.xml. */
public final class FragmentUnitIltBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.LinearLayout layoutContent;
    /**
     * bind requires the view found under layout_no_sessions to be a TextView, or the assignment
     * throws ClassCastException.
     */
    public final android.widget.TextView layoutNoSessions;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewIlt;
    public final android.widget.TextView textViewInfoHeader;
    public final android.widget.TextView textViewRegisteredHeader;
    public final android.widget.TextView textViewRegisteredMessage;

    public FragmentUnitIltBinding(android.widget.FrameLayout rootView, android.widget.LinearLayout layoutContent, android.widget.TextView layoutNoSessions, androidx.recyclerview.widget.RecyclerView recyclerViewIlt, android.widget.TextView textViewInfoHeader, android.widget.TextView textViewRegisteredHeader, android.widget.TextView textViewRegisteredMessage) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.layoutNoSessions = layoutNoSessions;
        this.recyclerViewIlt = recyclerViewIlt;
        this.textViewInfoHeader = textViewInfoHeader;
        this.textViewRegisteredHeader = textViewRegisteredHeader;
        this.textViewRegisteredMessage = textViewRegisteredMessage;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentUnitIltBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null; it receives root through addView
     * before the children are bound.
     */
    public static FragmentUnitIltBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attachment is decided by the flag below.
        View root = inflater.inflate(R.layout.fragment_unit_ilt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores the id to look up, fetches the child and breaks out of the block on null,
     * leaving id on the view that was missing. For example, a layout without text_view_info_header
     * fails after the first three lookups succeed, and the message names text_view_info_header.
     */
    public static FragmentUnitIltBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.layout_content;
            android.widget.LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) break missing;
            id = R.id.layout_no_sessions;
            android.widget.TextView layoutNoSessions = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoSessions == null) break missing;
            id = R.id.recycler_view_ilt;
            androidx.recyclerview.widget.RecyclerView recyclerViewIlt = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewIlt == null) break missing;
            id = R.id.text_view_info_header;
            android.widget.TextView textViewInfoHeader = ViewBindings.findChildViewById(rootView, id);
            if (textViewInfoHeader == null) break missing;
            id = R.id.text_view_registered_header;
            android.widget.TextView textViewRegisteredHeader = ViewBindings.findChildViewById(rootView, id);
            if (textViewRegisteredHeader == null) break missing;
            id = R.id.text_view_registered_message;
            android.widget.TextView textViewRegisteredMessage = ViewBindings.findChildViewById(rootView, id);
            if (textViewRegisteredMessage == null) break missing;
            // The cast requires the layout's root to be a FrameLayout.
            return new FragmentUnitIltBinding((android.widget.FrameLayout) rootView, layoutContent, layoutNoSessions, recyclerViewIlt, textViewInfoHeader, textViewRegisteredHeader, textViewRegisteredMessage);
        }
        // The NullPointerException message carries the resource name of the id that was not found.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
