/*
 * Wraps an inflated top toolbar whose FrameLayout root holds left and right image buttons, a
 * subtitle text view and a title text view. The inflate overloads create the tree and hand the
 * root to bind. bind resolves the four children by ID and throws on the first one absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/toolbar_top.xml. */
public final class ToolbarTopBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    /**
     * Field names differ from their IDs: leftButtonView is looked up as button_left and
     * rightButtonView as button_right. Renaming an ID in the layout therefore means editing bind,
     * not these fields.
     */
    public final android.widget.ImageButton leftButtonView;
    public final android.widget.ImageButton rightButtonView;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView titleView;

    public ToolbarTopBinding(android.widget.FrameLayout rootView, android.widget.ImageButton leftButtonView, android.widget.ImageButton rightButtonView, android.widget.TextView subtitleView, android.widget.TextView titleView) {
        this.rootView = rootView;
        this.leftButtonView = leftButtonView;
        this.rightButtonView = rightButtonView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ToolbarTopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarTopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflated root is returned rather than the parent because attaching is left to the
        // addView below.
        View root = inflater.inflate(R.layout.toolbar_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarTopBinding bind(View rootView) {
        // Set to the current lookup's ID before each null check, so the exception names the absent
        // view, such as text_subtitle when both buttons were found.
        int id = 0;
        missing: {
            id = R.id.button_left;
            android.widget.ImageButton leftButtonView = ViewBindings.findChildViewById(rootView, id);
            if (leftButtonView == null) break missing;
            id = R.id.button_right;
            android.widget.ImageButton rightButtonView = ViewBindings.findChildViewById(rootView, id);
            if (rightButtonView == null) break missing;
            id = R.id.text_subtitle;
            android.widget.TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) break missing;
            id = R.id.text_title;
            android.widget.TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missing;
            // The root must be a FrameLayout, or this cast throws.
            return new ToolbarTopBinding((android.widget.FrameLayout) rootView, leftButtonView, rightButtonView, subtitleView, titleView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
