/*
 * Binds a frame root holding a button and a content frame; all three constructor arguments are
 * kept, and getRoot returns the outer frame, so rootLayout and contentFrame are two different
 * frames.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameButtonBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final Button actionButton;
    public final FrameLayout contentFrame;

    public FrameButtonBinding(FrameLayout rootLayout, Button actionButton, FrameLayout contentFrame) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentFrame = contentFrame;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
