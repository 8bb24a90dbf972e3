/*
 * Wraps an inflated statistics row: a ConstraintLayout root plus twelve required children. They
 * are three title, three main and three description text views, two views named as vertical
 * dividers and one bottom divider. The inflate overloads create the tree and pass its root to
 * bind, which resolves every child by ID. bind stops at the first absent child with an exception
 * and otherwise calls the constructor. Callers then read the public final fields directly; nothing
 * is looked up again after binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/layout_statistics_row_view.xml. */
public final class StatisticsRowBinding implements ViewBinding {
    /**
     * Private, so access goes through getRoot, whose return type narrows ViewBinding's View to
     * ConstraintLayout.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.view.View bottomDivider;
    public final android.widget.TextView descriptionTextViewFirst;
    public final android.widget.TextView descriptionTextViewSecond;
    public final android.widget.TextView descriptionTextViewThird;
    public final android.view.View dividerVerticalFirst;
    public final android.view.View dividerVerticalSecond;
    public final android.widget.TextView mainTextViewFirst;
    public final android.widget.TextView mainTextViewSecond;
    public final android.widget.TextView mainTextViewThird;
    public final android.widget.TextView titleTextViewFirst;
    public final android.widget.TextView titleTextViewSecond;
    public final android.widget.TextView titleTextViewThird;

    /**
     * Public and unchecked, so callers may build an instance from views they already hold. Only
     * bind verifies that each view exists, so arguments passed here directly may be null.
     */
    public StatisticsRowBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.view.View bottomDivider, android.widget.TextView descriptionTextViewFirst, android.widget.TextView descriptionTextViewSecond, android.widget.TextView descriptionTextViewThird, android.view.View dividerVerticalFirst, android.view.View dividerVerticalSecond, android.widget.TextView mainTextViewFirst, android.widget.TextView mainTextViewSecond, android.widget.TextView mainTextViewThird, android.widget.TextView titleTextViewFirst, android.widget.TextView titleTextViewSecond, android.widget.TextView titleTextViewThird) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.descriptionTextViewFirst = descriptionTextViewFirst;
        this.descriptionTextViewSecond = descriptionTextViewSecond;
        this.descriptionTextViewThird = descriptionTextViewThird;
        this.dividerVerticalFirst = dividerVerticalFirst;
        this.dividerVerticalSecond = dividerVerticalSecond;
        this.mainTextViewFirst = mainTextViewFirst;
        this.mainTextViewSecond = mainTextViewSecond;
        this.mainTextViewThird = mainTextViewThird;
        this.titleTextViewFirst = titleTextViewFirst;
        this.titleTextViewSecond = titleTextViewSecond;
        this.titleTextViewThird = titleTextViewThird;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static StatisticsRowBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater creates no layout params for the root, so the root's
        // layout_ attributes from the XML are dropped. A later addView gives it the parent's
        // default params.
        return inflate(inflater, null, false);
    }

    public static StatisticsRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true, so the value returned is the
        // inflated row itself rather than the parent.
        View root = inflater.inflate(R.layout.layout_statistics_row_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StatisticsRowBinding bind(View rootView) {
        // Starts at zero, but every break below follows an assignment, so the throw never sees
        // zero; it always holds the ID of the failing lookup.
        int id = 0;
        // The lookups run in alphabetical order of the ID names, and the block exits at the first
        // null. If both main_text_view_second and title_text_view_first are absent, the exception
        // reports only main_text_view_second.
        missing: {
            id = R.id.bottom_divider;
            // findChildViewById searches below the root, not the root itself, and returns null
            // when no descendant has the ID.
            android.view.View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) break missing;
            id = R.id.description_text_view_first;
            android.widget.TextView descriptionTextViewFirst = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextViewFirst == null) break missing;
            id = R.id.description_text_view_second;
            android.widget.TextView descriptionTextViewSecond = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextViewSecond == null) break missing;
            id = R.id.description_text_view_third;
            android.widget.TextView descriptionTextViewThird = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextViewThird == null) break missing;
            id = R.id.divider_vertical_first;
            android.view.View dividerVerticalFirst = ViewBindings.findChildViewById(rootView, id);
            if (dividerVerticalFirst == null) break missing;
            id = R.id.divider_vertical_second;
            android.view.View dividerVerticalSecond = ViewBindings.findChildViewById(rootView, id);
            if (dividerVerticalSecond == null) break missing;
            id = R.id.main_text_view_first;
            android.widget.TextView mainTextViewFirst = ViewBindings.findChildViewById(rootView, id);
            if (mainTextViewFirst == null) break missing;
            id = R.id.main_text_view_second;
            android.widget.TextView mainTextViewSecond = ViewBindings.findChildViewById(rootView, id);
            if (mainTextViewSecond == null) break missing;
            id = R.id.main_text_view_third;
            android.widget.TextView mainTextViewThird = ViewBindings.findChildViewById(rootView, id);
            if (mainTextViewThird == null) break missing;
            id = R.id.title_text_view_first;
            android.widget.TextView titleTextViewFirst = ViewBindings.findChildViewById(rootView, id);
            if (titleTextViewFirst == null) break missing;
            id = R.id.title_text_view_second;
            android.widget.TextView titleTextViewSecond = ViewBindings.findChildViewById(rootView, id);
            if (titleTextViewSecond == null) break missing;
            id = R.id.title_text_view_third;
            android.widget.TextView titleTextViewThird = ViewBindings.findChildViewById(rootView, id);
            if (titleTextViewThird == null) break missing;
            // Reached only when all twelve lookups succeed; the cast throws ClassCastException if
            // the root is some other type.
            return new StatisticsRowBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bottomDivider, descriptionTextViewFirst, descriptionTextViewSecond, descriptionTextViewThird, dividerVerticalFirst, dividerVerticalSecond, mainTextViewFirst, mainTextViewSecond, mainTextViewThird, titleTextViewFirst, titleTextViewSecond, titleTextViewThird);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
