/*
 * Binds the reusable ILT session layout, a LinearLayout root with fifteen required descendants.
 * They comprise a badge, a bottom register LinearLayout, an action MorphableButton, an
 * add-to-calendar Button, an instructor image, a bottom divider and capacity, instructor, month,
 * start time, description, grade, location, location label and title texts. inflate creates
 * R.layout.reusable_ilt_session, and bind looks up all fifteen ids in alphabetical field order,
 * failing with a NullPointerException that names the first one not found. The fields are final and
 * set once, so a binding reflects exactly the views present at bind time.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/reusable_ilt_session.xml. */
public final class ReusableIltSessionBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    /**
     * Typed TextView here, whereas the search-result binding accepts any View for an id of the
     * same name. This layout's badge must therefore be a TextView or a subclass.
     */
    public final android.widget.TextView badge;
    public final android.widget.LinearLayout bottomLayoutRegister;
    /**
     * The action button is a MorphableButton, the same view class used as the root of the question
     * submit layout.
     */
    public final com.ixnolor.android.core.application.util.view.morphable.MorphableButton buttonAction;
    public final android.widget.Button buttonAddToCalendar;
    public final android.widget.TextView capacityView;
    public final android.view.View dividerBottom;
    public final android.widget.ImageView imageViewInstructor;
    public final android.widget.TextView instructorView;
    public final android.widget.TextView monthView;
    public final android.widget.TextView startTimeView;
    public final android.widget.TextView textViewDescription;
    public final android.widget.TextView textViewGrade;
    public final android.widget.TextView textViewLocation;
    public final android.widget.TextView textViewLocationLabel;
    public final android.widget.TextView titleView;

    /**
     * Takes the root plus fifteen views in the same order as the fields. The constructor does not
     * check them, so only bind guarantees non-null values.
     */
    public ReusableIltSessionBinding(android.widget.LinearLayout rootView, android.widget.TextView badge, android.widget.LinearLayout bottomLayoutRegister, com.ixnolor.android.core.application.util.view.morphable.MorphableButton buttonAction, android.widget.Button buttonAddToCalendar, android.widget.TextView capacityView, android.view.View dividerBottom, android.widget.ImageView imageViewInstructor, android.widget.TextView instructorView, android.widget.TextView monthView, android.widget.TextView startTimeView, android.widget.TextView textViewDescription, android.widget.TextView textViewGrade, android.widget.TextView textViewLocation, android.widget.TextView textViewLocationLabel, android.widget.TextView titleView) {
        this.rootView = rootView;
        this.badge = badge;
        this.bottomLayoutRegister = bottomLayoutRegister;
        this.buttonAction = buttonAction;
        this.buttonAddToCalendar = buttonAddToCalendar;
        this.capacityView = capacityView;
        this.dividerBottom = dividerBottom;
        this.imageViewInstructor = imageViewInstructor;
        this.instructorView = instructorView;
        this.monthView = monthView;
        this.startTimeView = startTimeView;
        this.textViewDescription = textViewDescription;
        this.textViewGrade = textViewGrade;
        this.textViewLocation = textViewLocation;
        this.textViewLocationLabel = textViewLocationLabel;
        this.titleView = titleView;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are dropped and the caller attaches the view.
     */
    public static ReusableIltSessionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach false still lets parent generate layout params for the root. Attaching
     * afterwards with addView keeps the root, not the parent, as the view handed to bind. A null
     * parent is only valid when attachToParent is false.
     */
    public static ReusableIltSessionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reusable_ilt_session, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReusableIltSessionBinding bind(View rootView) {
        // id tracks the lookup in progress. Zero never survives to the throw, because the first
        // statement in the block replaces it.
        int id = 0;
        missing: {
            // Lookups are alphabetical by field name. For example, a layout missing both
            // month_view and title_view reports month_view, the earlier of the two.
            id = R.id.badge;
            android.widget.TextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) break missing;
            id = R.id.bottom_layout_register;
            android.widget.LinearLayout bottomLayoutRegister = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayoutRegister == null) break missing;
            // Assigning to MorphableButton casts the found view, so a plain Button under
            // button_action throws ClassCastException instead of reaching the null check.
            id = R.id.button_action;
            com.ixnolor.android.core.application.util.view.morphable.MorphableButton buttonAction = ViewBindings.findChildViewById(rootView, id);
            if (buttonAction == null) break missing;
            id = R.id.button_add_to_calendar;
            android.widget.Button buttonAddToCalendar = ViewBindings.findChildViewById(rootView, id);
            if (buttonAddToCalendar == null) break missing;
            id = R.id.capacity_view;
            android.widget.TextView capacityView = ViewBindings.findChildViewById(rootView, id);
            if (capacityView == null) break missing;
            id = R.id.divider_bottom;
            // dividerBottom is a plain View, so any view class is accepted for divider_bottom.
            android.view.View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) break missing;
            id = R.id.image_view_instructor;
            android.widget.ImageView imageViewInstructor = ViewBindings.findChildViewById(rootView, id);
            if (imageViewInstructor == null) break missing;
            id = R.id.instructor_view;
            android.widget.TextView instructorView = ViewBindings.findChildViewById(rootView, id);
            if (instructorView == null) break missing;
            id = R.id.month_view;
            android.widget.TextView monthView = ViewBindings.findChildViewById(rootView, id);
            if (monthView == null) break missing;
            id = R.id.start_time_view;
            android.widget.TextView startTimeView = ViewBindings.findChildViewById(rootView, id);
            if (startTimeView == null) break missing;
            id = R.id.text_view_description;
            android.widget.TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
            if (textViewDescription == null) break missing;
            id = R.id.text_view_grade;
            android.widget.TextView textViewGrade = ViewBindings.findChildViewById(rootView, id);
            if (textViewGrade == null) break missing;
            id = R.id.text_view_location;
            android.widget.TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
            if (textViewLocation == null) break missing;
            // text_view_location_label is a separate id from text_view_location, and both are
            // required.
            id = R.id.text_view_location_label;
            android.widget.TextView textViewLocationLabel = ViewBindings.findChildViewById(rootView, id);
            if (textViewLocationLabel == null) break missing;
            id = R.id.title_view;
            android.widget.TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missing;
            // The root cast to LinearLayout happens last, so a wrongly typed root is detected only
            // after every child was found.
            return new ReusableIltSessionBinding((android.widget.LinearLayout) rootView, badge, bottomLayoutRegister, buttonAction, buttonAddToCalendar, capacityView, dividerBottom, imageViewInstructor, instructorView, monthView, startTimeView, textViewDescription, textViewGrade, textViewLocation, textViewLocationLabel, titleView);
        }
        // Reached only by break missing, with id still naming the lookup that came back null.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
