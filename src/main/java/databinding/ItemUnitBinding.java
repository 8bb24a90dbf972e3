/*
 * Binds the unit row layout's views by id. inflate builds R.layout.item_unit and passes the result
 * to bind, which looks up six required children in a fixed order. bind either wraps them with the
 * root or throws for the first one it can't find. The root must be a ConstraintLayout, since bind
 * casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/item_unit.xml. */
public final class ItemUnitBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView imageLoading;
    public final android.widget.ImageView imageUnitType;
    public final android.view.View lastViewedIndicator;
    public final android.widget.ProgressBar progressBar;
    public final android.view.View sectionDivider;
    public final android.widget.TextView textTitle;

    public ItemUnitBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView imageLoading, android.widget.ImageView imageUnitType, android.view.View lastViewedIndicator, android.widget.ProgressBar progressBar, android.view.View sectionDivider, android.widget.TextView textTitle) {
        this.rootView = rootView;
        this.imageLoading = imageLoading;
        this.imageUnitType = imageUnitType;
        this.lastViewedIndicator = lastViewedIndicator;
        this.progressBar = progressBar;
        this.sectionDivider = sectionDivider;
        this.textTitle = textTitle;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the inflater has nothing to take layout params from, so the root's own layout
     * attributes in the XML go unused until it is added somewhere.
     */
    public static ItemUnitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemUnitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached still lets a non-null parent supply layout params, and the view is
        // added below only on request; with attachToParent true, parent must be non-null because
        // addView is called on it.
        View root = inflater.inflate(R.layout.item_unit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemUnitBinding bind(View rootView) {
        // id keeps the last id tried, so the exception names the view that was missing.
        int id = 0;
        // Each break leaves this block for the throw below and skips the remaining lookups.
        missing: {
            id = R.id.image_loading;
            android.widget.ImageView imageLoading = ViewBindings.findChildViewById(rootView, id);
            if (imageLoading == null) break missing;
            id = R.id.image_unit_type;
            android.widget.ImageView imageUnitType = ViewBindings.findChildViewById(rootView, id);
            if (imageUnitType == null) break missing;
            id = R.id.last_viewed_indicator;
            android.view.View lastViewedIndicator = ViewBindings.findChildViewById(rootView, id);
            if (lastViewedIndicator == null) break missing;
            id = R.id.progress_bar;
            android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missing;
            id = R.id.section_divider;
            android.view.View sectionDivider = ViewBindings.findChildViewById(rootView, id);
            if (sectionDivider == null) break missing;
            id = R.id.text_title;
            android.widget.TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) break missing;
            return new ItemUnitBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, imageLoading, imageUnitType, lastViewedIndicator, progressBar, sectionDivider, textTitle);
        }
        // Example: if image_loading and image_unit_type are found but last_viewed_indicator is
        // not, id holds R.id.last_viewed_indicator and the message ends with its name in
        // package:id/last_viewed_indicator form.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
