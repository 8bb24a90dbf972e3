/*
 * Holds a frame root with an icon button and a text label, all handed in already inflated by the
 * caller; getRoot returns the frame, so the frame is the view a parent attaches.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Button with an icon, text label.
 *
 */
public final class ButtonLabelBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final ImageButton actionButton;
    public final TextView labelText;

    /**
     * Stores the three views as given; nothing here looks them up or checks them for null.
     */
    public ButtonLabelBinding(FrameLayout rootLayout,
                       ImageButton actionButton,
                       TextView labelText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
