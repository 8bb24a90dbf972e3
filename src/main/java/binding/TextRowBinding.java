package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Single text label.
 *
 */
public final class TextRowBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final AppCompatTextView textView;

    /**
     * Stores the row layout and its text view as given, unchecked. getRoot returns the layout, not
     * the text.
     */
    public TextRowBinding(LinearLayout rootLayout, AppCompatTextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
