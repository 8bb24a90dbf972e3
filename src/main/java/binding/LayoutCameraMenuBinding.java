/*
 * Binds the camera menu layout, a LinearLayout with three Buttons for photo, video and cancel.
 * inflate turns R.layout.layout_camera_menu into views, and bind resolves the three buttons by id
 * in that order so callers can reach them through the public fields. A layout lacking any of the
 * three ids makes bind throw a NullPointerException instead of returning a partial binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/layout_camera_menu.xml. */
public final class LayoutCameraMenuBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.Button buttonPhoto;
    public final android.widget.Button buttonVideo;
    public final android.widget.Button buttonCancel;

    public LayoutCameraMenuBinding(android.widget.LinearLayout rootView, android.widget.Button buttonPhoto, android.widget.Button buttonVideo, android.widget.Button buttonCancel) {
        this.rootView = rootView;
        this.buttonPhoto = buttonPhoto;
        this.buttonVideo = buttonVideo;
        this.buttonCancel = buttonCancel;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutCameraMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutCameraMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the menu's own root. With attach
        // set, the inflater would return parent, and the cast in bind would then apply to the
        // parent.
        View root = inflater.inflate(R.layout.layout_camera_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutCameraMenuBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.button_photo;
            android.widget.Button buttonPhoto = ViewBindings.findChildViewById(rootView, id);
            if (buttonPhoto == null) break missing;
            id = R.id.button_video;
            android.widget.Button buttonVideo = ViewBindings.findChildViewById(rootView, id);
            if (buttonVideo == null) break missing;
            id = R.id.button_cancel;
            android.widget.Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) break missing;
            // Each field needs the found view to be a Button or a subclass; otherwise the generic
            // lookup's cast throws ClassCastException before this point.
            return new LayoutCameraMenuBinding((android.widget.LinearLayout) rootView, buttonPhoto, buttonVideo, buttonCancel);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
