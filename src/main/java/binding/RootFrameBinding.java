/*
 * Wraps a single frame layout and returns it from getRoot; nothing is looked up, so the caller
 * supplies an already inflated frame.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class RootFrameBinding implements ViewBinding {
    public final FrameLayout rootLayout;

    public RootFrameBinding(FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
