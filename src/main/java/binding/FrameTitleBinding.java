/*
 * Wraps a frame root and a title text view that the caller passes in already inflated; the binding
 * only stores them and returns the frame from getRoot.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FrameTitleBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final TextView titleText;

    public FrameTitleBinding(FrameLayout rootLayout,
                      TextView titleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
