/*
 * Gives typed access to a ConstraintLayout screen that shows a logo, a message text and an update
 * button, placed with three guidelines. The inflate overloads create the layout and pass its root
 * to bind. bind looks up the six children in order and throws, naming the first one absent, so a
 * returned holder always has every field set.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_client_too_old.xml. */
public final class FragmentClientTooOldBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.Button buttonUpdate;
    /**
     * The guidelines draw nothing, yet bind requires all three, so removing one from the layout
     * makes bind throw even though the visible views are intact.
     */
    public final androidx.constraintlayout.widget.Guideline guideBottomThird;
    public final androidx.constraintlayout.widget.Guideline guideTopThird;
    public final androidx.constraintlayout.widget.Guideline guideVertical;
    public final android.widget.ImageView imageLogo;
    public final android.widget.TextView textMessage;

    public FragmentClientTooOldBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.Button buttonUpdate, androidx.constraintlayout.widget.Guideline guideBottomThird, androidx.constraintlayout.widget.Guideline guideTopThird, androidx.constraintlayout.widget.Guideline guideVertical, android.widget.ImageView imageLogo, android.widget.TextView textMessage) {
        this.rootView = rootView;
        this.buttonUpdate = buttonUpdate;
        this.guideBottomThird = guideBottomThird;
        this.guideTopThird = guideTopThird;
        this.guideVertical = guideVertical;
        this.imageLogo = imageLogo;
        this.textMessage = textMessage;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent with no attaching, so the root is built without container layout
     * parameters.
     */
    public static FragmentClientTooOldBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentClientTooOldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout's own root for bind to
        // cast. The parent, when given, only supplies layout parameters, and attaching is done
        // explicitly below.
        View root = inflater.inflate(R.layout.fragment_client_too_old, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each failed lookup leaves the labeled block with id still set to the id just tried, which
     * the throw turns into a resource name.
     */
    public static FragmentClientTooOldBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.button_update;
            android.widget.Button buttonUpdate = ViewBindings.findChildViewById(rootView, id);
            if (buttonUpdate == null) break missing;
            id = R.id.guide_bottom_third;
            androidx.constraintlayout.widget.Guideline guideBottomThird = ViewBindings.findChildViewById(rootView, id);
            if (guideBottomThird == null) break missing;
            id = R.id.guide_top_third;
            androidx.constraintlayout.widget.Guideline guideTopThird = ViewBindings.findChildViewById(rootView, id);
            if (guideTopThird == null) break missing;
            id = R.id.guide_vertical;
            androidx.constraintlayout.widget.Guideline guideVertical = ViewBindings.findChildViewById(rootView, id);
            if (guideVertical == null) break missing;
            id = R.id.image_logo;
            android.widget.ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) break missing;
            id = R.id.text_message;
            android.widget.TextView textMessage = ViewBindings.findChildViewById(rootView, id);
            if (textMessage == null) break missing;
            // rootView must be a ConstraintLayout, or this cast throws ClassCastException after
            // all six children were found.
            return new FragmentClientTooOldBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, buttonUpdate, guideBottomThird, guideTopThird, guideVertical, imageLogo, textMessage);
        }
        // For example, if the button and all three guidelines are found but image_logo is not, the
        // message names image_logo and the text_message lookup is never tried.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
