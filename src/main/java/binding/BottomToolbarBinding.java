/*
 * Looks up the bottom toolbar layout's cancel button, loading indicator and reply button by id and
 * holds them with the root, throwing when one is absent. Both inflate paths end in bind, which
 * performs the lookups.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/bottom_toolbar.xml. */
public final class BottomToolbarBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.Button buttonCancel;
    public final androidx.appcompat.widget.AppCompatImageView loadingIndicatorView;
    public final android.widget.Button buttonReply;

    public BottomToolbarBinding(android.widget.LinearLayout rootView, android.widget.Button buttonCancel, androidx.appcompat.widget.AppCompatImageView loadingIndicatorView, android.widget.Button buttonReply) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.loadingIndicatorView = loadingIndicatorView;
        this.buttonReply = buttonReply;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static BottomToolbarBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with no attaching, so the root gets no layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static BottomToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from parent; it
        // is added separately, and attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.bottom_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomToolbarBinding bind(View rootView) {
        int id = 0;
        // id always holds the id being looked up, so a break leaves the first missing view's id
        // for the message; e.g. a layout lacking button_reply reports that name.
        missing: {
            id = R.id.button_cancel;
            android.widget.Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) break missing;
            id = R.id.loading_indicator_view;
            androidx.appcompat.widget.AppCompatImageView loadingIndicatorView = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicatorView == null) break missing;
            id = R.id.button_reply;
            android.widget.Button buttonReply = ViewBindings.findChildViewById(rootView, id);
            if (buttonReply == null) break missing;
            // The root itself must be a LinearLayout, or this cast throws ClassCastException.
            return new BottomToolbarBinding((android.widget.LinearLayout) rootView, buttonCancel, loadingIndicatorView, buttonReply);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
