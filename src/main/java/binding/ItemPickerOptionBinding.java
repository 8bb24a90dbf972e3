/*
 * Binds the item_picker_option layout: a FrameLayout root around a single required TextView.
 * inflate creates the tree and passes it to bind, which throws a NullPointerException naming
 * text_option if that child is absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/item_picker_option.xml. */
public final class ItemPickerOptionBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.TextView textOption;

    /**
     * Stores both views without checks; bind is what guarantees textOption is present.
     */
    public ItemPickerOptionBinding(android.widget.FrameLayout rootView, android.widget.TextView textOption) {
        this.rootView = rootView;
        this.textOption = textOption;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ItemPickerOptionBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, and root is added to it before
     * binding.
     */
    public static ItemPickerOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_picker_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With one lookup the labeled block has a single break, so when the throw runs id is always
     * text_option.
     */
    public static ItemPickerOptionBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.text_option;
            android.widget.TextView textOption = ViewBindings.findChildViewById(rootView, id);
            if (textOption == null) break missing;
            // The root must be a FrameLayout or the cast throws ClassCastException.
            return new ItemPickerOptionBinding((android.widget.FrameLayout) rootView, textOption);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
