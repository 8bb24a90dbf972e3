/*
 * Wraps a frame root and its progress bar; the constructor also receives a progress container
 * frame, which is not stored, and getRoot returns the outer frame rather than that container.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

public final class ProgressFrameBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final ProgressBar progressBar;

    public ProgressFrameBinding(FrameLayout rootLayout,
                         FrameLayout progressContainer,
                         ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
