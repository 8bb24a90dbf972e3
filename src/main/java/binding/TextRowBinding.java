/*
 * Binds a LinearLayout row holding one AppCompatTextView: inflate creates the row, requires the
 * text view and returns the binding, and getRoot is declared to return LinearLayout, so callers
 * get the row type without a cast.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Single text label.
 *
 */
public final class TextRowBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final AppCompatTextView textView;

    public TextRowBinding(LinearLayout rootLayout, AppCompatTextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /** The row of a multisession group (layout/item_ilt_session_group.xml): its name, then its sessions. */
    public static TextRowBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the inflated LinearLayout itself rather than parent,
        // which the cast on return needs.
        View root = inflater.inflate(com.ixnolor.android.application.R.layout.item_ilt_session_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id = com.ixnolor.android.application.R.id.text_view_multisession_name;
        // findChildViewById is generic, so its result is assigned without a cast; it searches
        // below root, not root itself, and gives null when nothing matches.
        AppCompatTextView textView = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return new TextRowBinding((LinearLayout) root, textView);
    }
}
