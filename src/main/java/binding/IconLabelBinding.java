/*
 * Stores a frame root with an icon image and a text label handed in by the caller, with no lookups
 * or checks, and returns the frame from getRoot.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class IconLabelBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final ImageView iconImage;
    public final TextView labelText;

    public IconLabelBinding(FrameLayout rootLayout,
                     ImageView iconImage,
                     TextView labelText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
