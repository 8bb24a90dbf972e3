/*
 * Binds the views of an already inflated playback speed controller: a FrameLayout main button, a
 * selected speed text view and a default speed image view. There is no inflate method, so callers
 * create the layout themselves and pass its FrameLayout root to bind.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/view_playback_speed_controller.xml. */
public final class ViewPlaybackSpeedControllerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout mainButton;
    public final TextView selectedSpeedTextView;
    public final ImageView defaultSpeedImageView;

    public ViewPlaybackSpeedControllerBinding(FrameLayout rootView, FrameLayout mainButton, TextView selectedSpeedTextView, ImageView defaultSpeedImageView) {
        this.rootView = rootView;
        this.mainButton = mainButton;
        this.selectedSpeedTextView = selectedSpeedTextView;
        this.defaultSpeedImageView = defaultSpeedImageView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewPlaybackSpeedControllerBinding bind(View rootView) {
        // Holds the ID of the lookup under way. If main_button is found but
        // selected_speed_text_view is not, the message names selected_speed_text_view.
        int id = 0;
        missing: {
            id = R.id.main_button;
            FrameLayout mainButton = ViewBindings.findChildViewById(rootView, id);
            if (mainButton == null) break missing;
            id = R.id.selected_speed_text_view;
            TextView selectedSpeedTextView = ViewBindings.findChildViewById(rootView, id);
            if (selectedSpeedTextView == null) break missing;
            id = R.id.default_speed_image_view;
            ImageView defaultSpeedImageView = ViewBindings.findChildViewById(rootView, id);
            if (defaultSpeedImageView == null) break missing;
            // The root passed to bind must be a FrameLayout, or this cast throws
            // ClassCastException.
            return new ViewPlaybackSpeedControllerBinding((FrameLayout) rootView, mainButton, selectedSpeedTextView, defaultSpeedImageView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
