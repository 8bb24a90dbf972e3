/*
 * Binds the item_course_shared_file layout, a ConstraintLayout root with a plain View, two
 * TextViews and an ImageView. inflate builds the tree from that layout and hands it to bind, which
 * requires all four children and names the first one missing in a NullPointerException. Instances
 * made by inflate or bind therefore have no null fields; the public constructor performs no
 * checks.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/item_course_shared_file.xml. */
public final class ItemCourseSharedFileBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Typed as plain View, so bind accepts a view of any class under file_divider.
     */
    public final android.view.View fileDivider;
    public final android.widget.TextView fileName;
    public final android.widget.TextView fileSize;
    public final android.widget.ImageView sharedFileImageView;

    public ItemCourseSharedFileBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.view.View fileDivider, android.widget.TextView fileName, android.widget.TextView fileSize, android.widget.ImageView sharedFileImageView) {
        this.rootView = rootView;
        this.fileDivider = fileDivider;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.sharedFileImageView = sharedFileImageView;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemCourseSharedFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null; root is added to it before bind runs,
     * so parent keeps it even if bind throws.
     */
    public static ItemCourseSharedFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attachment follows below when asked for.
        View root = inflater.inflate(R.layout.item_course_shared_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run file_divider, file_name, file_size, shared_file_image_view in that order; a
     * layout lacking only file_size breaks out on the third step, and the message names file_size.
     */
    public static ItemCourseSharedFileBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.file_divider;
            android.view.View fileDivider = ViewBindings.findChildViewById(rootView, id);
            if (fileDivider == null) break missing;
            id = R.id.file_name;
            android.widget.TextView fileName = ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) break missing;
            id = R.id.file_size;
            android.widget.TextView fileSize = ViewBindings.findChildViewById(rootView, id);
            if (fileSize == null) break missing;
            id = R.id.shared_file_image_view;
            android.widget.ImageView sharedFileImageView = ViewBindings.findChildViewById(rootView, id);
            if (sharedFileImageView == null) break missing;
            // The root must be a ConstraintLayout or the cast throws ClassCastException.
            return new ItemCourseSharedFileBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, fileDivider, fileName, fileSize, sharedFileImageView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
