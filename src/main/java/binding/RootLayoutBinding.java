/*
 * Wraps a ConstraintLayout root for getRoot; the constructor takes a second ConstraintLayout
 * argument but stores only the first.
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RootLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public RootLayoutBinding(ConstraintLayout rootLayout, ConstraintLayout rootView2) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
