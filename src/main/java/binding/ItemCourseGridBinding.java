/*
 * Holds the views of the item_course_grid layout, looked up once by id from the given root: two
 * ImageViews, three TextViews and a ProgressBar. Only bind creates an instance.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixnolor.android.application.R;

/** Stands in for the generated binding of layout item_course_grid (a course cell of the grid). */
public final class ItemCourseGridBinding implements ViewBinding {
    private final View rootView;
    public final ImageView image;
    public final TextView textTitle;
    public final TextView textAvailability;
    public final ProgressBar progressbar;
    public final TextView progressPercentage;
    public final ImageView imageStatus;

    /**
     * findViewById searches the root itself as well as its descendants, and nothing is checked: an
     * id absent from view leaves its field null, and a found view of another class raises
     * ClassCastException.
     */
    private ItemCourseGridBinding(View view) {
        rootView = view;
        image = view.findViewById(R.id.image);
        textTitle = view.findViewById(R.id.text_title);
        textAvailability = view.findViewById(R.id.text_availability);
        progressbar = view.findViewById(R.id.progressbar);
        progressPercentage = view.findViewById(R.id.progress_percentage);
        imageStatus = view.findViewById(R.id.image_status);
    }

    public static ItemCourseGridBinding bind(View rootView) {
        return new ItemCourseGridBinding(rootView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
