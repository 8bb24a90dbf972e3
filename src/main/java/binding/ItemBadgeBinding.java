/*
 * Binds the item_badge layout, a LinearLayout root with one ImageView and one TextView. inflate
 * builds the views from the layout, and bind fetches both children by id, throwing a
 * NullPointerException that names the first one missing; the constructor takes views as they are.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/item_badge.xml. */
public final class ItemBadgeBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageView badgeImage;
    public final android.widget.TextView badgeTitle;

    public ItemBadgeBinding(android.widget.LinearLayout rootView, android.widget.ImageView badgeImage, android.widget.TextView badgeTitle) {
        this.rootView = rootView;
        this.badgeImage = badgeImage;
        this.badgeTitle = badgeTitle;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ItemBadgeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null; root is added to it before binding.
     */
    public static ItemBadgeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * badge_image is looked up before badge_title, so if both are absent the message names
     * badge_image.
     */
    public static ItemBadgeBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.badge_image;
            android.widget.ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) break missing;
            id = R.id.badge_title;
            android.widget.TextView badgeTitle = ViewBindings.findChildViewById(rootView, id);
            if (badgeTitle == null) break missing;
            // The root must be a LinearLayout or the cast throws ClassCastException.
            return new ItemBadgeBinding((android.widget.LinearLayout) rootView, badgeImage, badgeTitle);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
