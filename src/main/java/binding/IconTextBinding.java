/*
 * Wraps a ConstraintLayout row of an icon and a text; the constructor takes the icon but keeps
 * only the root and the text, so the icon is reached through the tree under getRoot.
 */
package binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Icon, text label.
 *
 */
public final class IconTextBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView textView;

    public IconTextBinding(ConstraintLayout rootLayout, AppCompatImageView iconImage, AppCompatTextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
