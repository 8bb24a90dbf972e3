/*
 * Wraps a LinearLayout root holding a title text and a RecyclerView, and exposes each child under
 * two field names that refer to the same object.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Title text, RecyclerView.
 *
 */
public final class RecyclerSectionBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    /** The row's answers (= recyclerView) and its question text (= titleText), as the Likert rows name them. */
    public final RecyclerView horizontalSection;
    public final TextView questionText;

    public RecyclerSectionBinding(LinearLayout rootLayout,
                           RecyclerView recyclerView,
                           TextView titleText) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        // The aliases come from the same arguments, so a null recyclerView or titleText makes both
        // names null; because all fields are final, the pairs cannot drift apart.
        this.horizontalSection = recyclerView;
        this.questionText = titleText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
