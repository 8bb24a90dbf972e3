/*
 * Exposes only the frame root; the content frame and message text given to the constructor are not
 * stored, so callers reach them through the tree under getRoot.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class EmptyFrameBinding implements ViewBinding {
    public final FrameLayout rootLayout;

    public EmptyFrameBinding(FrameLayout rootLayout,
                      FrameLayout contentFrame,
                      TextView messageText) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
