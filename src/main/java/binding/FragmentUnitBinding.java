/*
 * Wraps the fragment_unit layout: inflate creates the view tree from that layout, and bind looks
 * up ten required children by id and keeps them in final public fields beside the ConstraintLayout
 * root. Both inflate overloads end in bind, so a binding built through them has every field
 * non-null, and a missing child aborts with a NullPointerException that names its resource. The
 * public constructor takes views that were already found and checks nothing. getRoot hands back
 * the root the binding was built on.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_unit.xml. */
public final class FragmentUnitBinding implements ViewBinding {
    /**
     * Root of the layout, typed as ConstraintLayout because bind casts the given root to that
     * class.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageButton buttonExitFullScreen;
    public final android.widget.ImageButton buttonNext;
    public final android.widget.ImageButton buttonPrevious;
    public final com.ixnolor.android.core.application.util.view.morphable.MorphableButton buttonUnitAction;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.FrameLayout sheetFeedback;
    public final android.widget.FrameLayout sheetQuestion;
    public final android.widget.LinearLayout toolbarBottom;
    public final com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop;
    public final androidx.viewpager2.widget.ViewPager2 viewPagerUnit;

    /**
     * Stores each view as given, with no null or type checks; bind is the path that guarantees
     * every view is present.
     */
    public FragmentUnitBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageButton buttonExitFullScreen, android.widget.ImageButton buttonNext, android.widget.ImageButton buttonPrevious, com.ixnolor.android.core.application.util.view.morphable.MorphableButton buttonUnitAction, android.widget.ProgressBar progressBar, android.widget.FrameLayout sheetFeedback, android.widget.FrameLayout sheetQuestion, android.widget.LinearLayout toolbarBottom, com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop, androidx.viewpager2.widget.ViewPager2 viewPagerUnit) {
        this.rootView = rootView;
        this.buttonExitFullScreen = buttonExitFullScreen;
        this.buttonNext = buttonNext;
        this.buttonPrevious = buttonPrevious;
        this.buttonUnitAction = buttonUnitAction;
        this.progressBar = progressBar;
        this.sheetFeedback = sheetFeedback;
        this.sheetQuestion = sheetQuestion;
        this.toolbarBottom = toolbarBottom;
        this.toolbarTop = toolbarTop;
        this.viewPagerUnit = viewPagerUnit;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentUnitBinding inflate(LayoutInflater inflater) {
        // With no parent the inflated root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true, parent.addView is called on
     * it.
     */
    public static FragmentUnitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater uses parent only to build the root's layout params;
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_unit, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so parent already holds root if bind then throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order and records its id before the lookup, so the
     * failure message can name it; the first miss ends the search.
     */
    public static FragmentUnitBinding bind(View rootView) {
        // The 0 is overwritten before any break, so the message never uses it.
        int id = 0;
        // A break out of this labeled block skips the return and lands on the throw. Example: if
        // button_next is absent, id holds R.id.button_next when the break runs, and the message
        // ends in that view's resource name, of the form …:id/button_next.
        missing: {
            id = R.id.button_exit_full_screen;
            // The generic result is checked against the declared type on assignment, so a child of
            // another class raises ClassCastException rather than giving null.
            android.widget.ImageButton buttonExitFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (buttonExitFullScreen == null) break missing;
            id = R.id.button_next;
            android.widget.ImageButton buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) break missing;
            id = R.id.button_previous;
            android.widget.ImageButton buttonPrevious = ViewBindings.findChildViewById(rootView, id);
            if (buttonPrevious == null) break missing;
            id = R.id.button_unit_action;
            com.ixnolor.android.core.application.util.view.morphable.MorphableButton buttonUnitAction = ViewBindings.findChildViewById(rootView, id);
            if (buttonUnitAction == null) break missing;
            id = R.id.progress_bar;
            android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missing;
            id = R.id.sheet_feedback;
            android.widget.FrameLayout sheetFeedback = ViewBindings.findChildViewById(rootView, id);
            if (sheetFeedback == null) break missing;
            id = R.id.sheet_question;
            android.widget.FrameLayout sheetQuestion = ViewBindings.findChildViewById(rootView, id);
            if (sheetQuestion == null) break missing;
            id = R.id.toolbar_bottom;
            android.widget.LinearLayout toolbarBottom = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBottom == null) break missing;
            id = R.id.toolbar_top;
            com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop toolbarTop = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTop == null) break missing;
            id = R.id.view_pager_unit;
            androidx.viewpager2.widget.ViewPager2 viewPagerUnit = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerUnit == null) break missing;
            // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
            // the layout's root is not a ConstraintLayout.
            return new FragmentUnitBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, buttonExitFullScreen, buttonNext, buttonPrevious, buttonUnitAction, progressBar, sheetFeedback, sheetQuestion, toolbarBottom, toolbarTop, viewPagerUnit);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
