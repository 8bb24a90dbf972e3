/*
 * Binds the single CheckBox of a subtitle controller to its already inflated FrameLayout root;
 * callers supply the root, since no inflate method is provided.
 */
package binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/view_subtitle_controller.xml. */
public final class ViewSubtitleControllerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final CheckBox buttonSubtitle;

    public ViewSubtitleControllerBinding(FrameLayout rootView, CheckBox buttonSubtitle) {
        this.rootView = rootView;
        this.buttonSubtitle = buttonSubtitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewSubtitleControllerBinding bind(View rootView) {
        // With only one lookup no labeled block is needed; the ID is fixed, so the message always
        // names button_subtitle.
        int id = R.id.button_subtitle;
        CheckBox buttonSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (buttonSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Throws ClassCastException if the root is not a FrameLayout.
        return new ViewSubtitleControllerBinding((FrameLayout) rootView, buttonSubtitle);
    }
}
