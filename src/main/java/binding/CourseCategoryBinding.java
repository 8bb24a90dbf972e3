/*
 * Binds a course category row from an inflated root: bind looks up the category text and two
 * guidelines in turn, then returns a binding of the root and that text or throws a
 * NullPointerException naming the first missing ID.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ixnolor.android.application.R;

public final class CourseCategoryBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView courseCategory;

    public CourseCategoryBinding(
        ConstraintLayout rootLayout,
        TextView courseCategory,
        ConstraintLayout viewCourseCard1,
        Guideline guidelineEnd,
        Guideline guidelineStart
    ) {
        this.rootLayout = rootLayout;
        this.courseCategory = courseCategory;
    }

    public static CourseCategoryBinding bind(View rootView) {
        int id;
        id = R.id.course_category;
        // id is set before each lookup and the checks nest, so when a result is null, id still
        // holds that view's ID for the message below.
        TextView courseCategory = (TextView) androidx.fragment.app.r0_2.E(rootView, id);
        if (courseCategory != null) {
            // The cast runs only after the category text is found; with the text present, a root
            // that is not a ConstraintLayout fails here with ClassCastException.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;

            id = R.id.guideline_end;
            Guideline guidelineEnd = (Guideline) androidx.fragment.app.r0_2.E(rootView, id);
            if (guidelineEnd != null) {
                id = R.id.guideline_start;
                Guideline guidelineStart = (Guideline) androidx.fragment.app.r0_2.E(rootView, id);
                if (guidelineStart != null) {
                    return new CourseCategoryBinding(
                        (ConstraintLayout) rootView,
                        courseCategory,
                        rootView2,
                        guidelineEnd,
                        guidelineStart
                    );
                }
            }
        }
        // Example: with the text present but guideline_end absent, id holds the guideline_end ID,
        // and getResourceName gives it in package:type/entry form, so the message ends in
        // id/guideline_end.
        String message = "Missing required view with ID: ";
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(name));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
