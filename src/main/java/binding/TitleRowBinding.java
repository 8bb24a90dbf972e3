/*
 * Wraps a title row inside a ConstraintLayout; of the icon, title and subtitle passed to the
 * constructor, only the title text is kept, beside the root that getRoot returns.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Title, subtitle, icon.
 *
 */
public final class TitleRowBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView titleText;

    public TitleRowBinding(ConstraintLayout rootLayout, ImageView iconImage, TextView titleText, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
