/*
 * Holds a frame root and the progress bar inside it, both passed in by the caller; no lookup
 * happens here, and getRoot returns the frame.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

public final class ProgressOverlayBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final ProgressBar progressBar;

    public ProgressOverlayBinding(FrameLayout rootLayout,
                           ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
