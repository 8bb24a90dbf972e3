/*
 * Holds the views of the item_course_list layout in a nested Content object, which looks them up
 * by id from the same root the binding keeps. Binding does no checks, so any view the layout lacks
 * is null, not only the resume button.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixnolor.android.application.R;

/** Stands in for the generated binding of layout item_course_list (a course row of the list). */
public final class ItemCourseListBinding implements ViewBinding {
    private final View rootView;
    /**
     * Built from the row's root view itself, so its lookups cover the whole layout, root included.
     */
    public final Content content;

    /** The row's content: the views the course list binds. */
    public static final class Content {
        public final ImageView image;
        public final TextView textTitle;
        public final TextView textDescription;
        public final TextView textAvailability;
        public final ProgressBar progressbar;
        public final TextView progressPercentage;
        public final ImageView imageStatus;
        /** Null where the row has no resume button. */
        public final Button buttonResume;

        /**
         * Each findViewById returns null when the id is absent and throws ClassCastException when
         * the found view is of another class; construction never fails because a view is missing.
         */
        Content(View view) {
            image = view.findViewById(R.id.image);
            textTitle = view.findViewById(R.id.text_title);
            textDescription = view.findViewById(R.id.text_description);
            textAvailability = view.findViewById(R.id.text_availability);
            progressbar = view.findViewById(R.id.progressbar);
            progressPercentage = view.findViewById(R.id.progress_percentage);
            imageStatus = view.findViewById(R.id.image_status);
            buttonResume = view.findViewById(R.id.button_resume);
        }
    }

    private ItemCourseListBinding(View rootView) {
        this.rootView = rootView;
        // Content is created here, so every lookup runs once, during bind.
        this.content = new Content(rootView);
    }

    public static ItemCourseListBinding bind(View rootView) {
        return new ItemCourseListBinding(rootView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
