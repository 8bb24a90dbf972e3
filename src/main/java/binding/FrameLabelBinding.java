package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FrameLabelBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final TextView textView;

    /**
     * Root frame and text are kept as passed, with no null checks. getRoot returns the frame.
     */
    public FrameLabelBinding(FrameLayout rootLayout,
                      TextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
