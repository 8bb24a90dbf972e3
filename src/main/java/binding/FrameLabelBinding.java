/*
 * Inflates the frame_label layout and wraps its frame root and text view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixnolor.android.application.R;

public final class FrameLabelBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final TextView textView;

    public FrameLabelBinding(FrameLayout rootLayout,
                      TextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    public static FrameLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated frame itself instead of parent, which the FrameLayout
        // cast on return needs.
        View root = inflater.inflate(R.layout.frame_label, parent, false);
        if (attachToParent) parent.addView(root);
        // findViewById also matches the root itself, and its result goes in without a check, so
        // textView is null when the layout has no text_view.
        return new FrameLabelBinding((FrameLayout) root, root.findViewById(R.id.text_view));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
