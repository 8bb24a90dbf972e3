/*
 * Binds the unit-divider item layout: inflate builds the tree from R.layout.item_unit_divider, and
 * bind pulls out its single required TextView, title, wrapping it with the LinearLayout root. If
 * title is absent, bind throws a NullPointerException naming that id, so a binding returned by
 * bind never has a null title.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/item_unit_divider.xml. */
public final class ItemUnitDividerBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView title;

    public ItemUnitDividerBinding(android.widget.LinearLayout rootView, android.widget.TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ItemUnitDividerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since the root is added with parent.addView
     * after being inflated unattached.
     */
    public static ItemUnitDividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_unit_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemUnitDividerBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missing;
            // Throws ClassCastException if the root is not a LinearLayout.
            return new ItemUnitDividerBinding((android.widget.LinearLayout) rootView, title);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
