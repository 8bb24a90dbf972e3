/*
 * Holds a FrameLayout root, a second FrameLayout reference named rootLayout and a section title
 * TextView, all supplied by the caller through the constructor; getRoot returns the first
 * argument.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates. */
public final class ReusableItemTryAgainBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.FrameLayout rootLayout;
    public final android.widget.TextView sectionTitleTextView;

    /**
     * No checks are made, so rootView and rootLayout may be the same object or distinct ones, as
     * the caller decides.
     */
    public ReusableItemTryAgainBinding(android.widget.FrameLayout rootView, android.widget.FrameLayout rootLayout, android.widget.TextView sectionTitleTextView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.sectionTitleTextView = sectionTitleTextView;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }
}
