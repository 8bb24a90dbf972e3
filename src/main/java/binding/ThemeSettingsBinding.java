/*
 * Wraps an inflated theme settings tree with a LinearLayout root and ten required children. The
 * light and dark options each have a FrameLayout, a top view, a border image and a radio button,
 * followed by a follow-system FrameLayout and a SwitchCompat. The inflate overloads produce the
 * tree and pass its root to bind, which resolves every child by ID before calling the constructor.
 * An instance returned by bind therefore never holds a null view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/theme_settings.xml. */
public final class ThemeSettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot, whose override narrows the return type to LinearLayout.
     */
    private final android.widget.LinearLayout rootView;
    public final android.widget.FrameLayout lightOption;
    public final android.view.View lightOptionTopView;
    public final android.widget.ImageView imageLightOptionBorder;
    public final android.widget.RadioButton radioLightOption;
    public final android.widget.FrameLayout darkOption;
    public final android.view.View darkOptionTopView;
    public final android.widget.ImageView imageDarkOptionBorder;
    public final android.widget.RadioButton radioDarkOption;
    public final android.widget.FrameLayout followSystemOption;
    public final androidx.appcompat.widget.SwitchCompat switchAutomatic;

    /**
     * Stores its arguments as given, without checks; bind is the path that guarantees they are
     * present.
     */
    public ThemeSettingsBinding(android.widget.LinearLayout rootView, android.widget.FrameLayout lightOption, android.view.View lightOptionTopView, android.widget.ImageView imageLightOptionBorder, android.widget.RadioButton radioLightOption, android.widget.FrameLayout darkOption, android.view.View darkOptionTopView, android.widget.ImageView imageDarkOptionBorder, android.widget.RadioButton radioDarkOption, android.widget.FrameLayout followSystemOption, androidx.appcompat.widget.SwitchCompat switchAutomatic) {
        this.rootView = rootView;
        this.lightOption = lightOption;
        this.lightOptionTopView = lightOptionTopView;
        this.imageLightOptionBorder = imageLightOptionBorder;
        this.radioLightOption = radioLightOption;
        this.darkOption = darkOption;
        this.darkOptionTopView = darkOptionTopView;
        this.imageDarkOptionBorder = imageDarkOptionBorder;
        this.radioDarkOption = radioDarkOption;
        this.followSystemOption = followSystemOption;
        this.switchAutomatic = switchAutomatic;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ThemeSettingsBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the root's XML layout_ attributes are dropped; a
        // later addView gives it the parent's default layout params.
        return inflate(inflater, null, false);
    }

    public static ThemeSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told never to attach, so the method returns the inflated root in both
        // branches; addView then attaches it only when asked.
        View root = inflater.inflate(R.layout.theme_settings, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemeSettingsBinding bind(View rootView) {
        // Records the ID being looked up, so the exception names the first view found absent.
        int id = 0;
        // Lookups cover the light option's four views, then the dark option's four, then the
        // follow-system frame and the switch. If radio_light_option and dark_option are both
        // absent, only radio_light_option is reported.
        missing: {
            id = R.id.light_option;
            android.widget.FrameLayout lightOption = ViewBindings.findChildViewById(rootView, id);
            if (lightOption == null) break missing;
            id = R.id.light_option_top_view;
            android.view.View lightOptionTopView = ViewBindings.findChildViewById(rootView, id);
            if (lightOptionTopView == null) break missing;
            id = R.id.image_light_option_border;
            android.widget.ImageView imageLightOptionBorder = ViewBindings.findChildViewById(rootView, id);
            if (imageLightOptionBorder == null) break missing;
            id = R.id.radio_light_option;
            android.widget.RadioButton radioLightOption = ViewBindings.findChildViewById(rootView, id);
            if (radioLightOption == null) break missing;
            id = R.id.dark_option;
            android.widget.FrameLayout darkOption = ViewBindings.findChildViewById(rootView, id);
            if (darkOption == null) break missing;
            id = R.id.dark_option_top_view;
            android.view.View darkOptionTopView = ViewBindings.findChildViewById(rootView, id);
            if (darkOptionTopView == null) break missing;
            id = R.id.image_dark_option_border;
            android.widget.ImageView imageDarkOptionBorder = ViewBindings.findChildViewById(rootView, id);
            if (imageDarkOptionBorder == null) break missing;
            id = R.id.radio_dark_option;
            android.widget.RadioButton radioDarkOption = ViewBindings.findChildViewById(rootView, id);
            if (radioDarkOption == null) break missing;
            id = R.id.follow_system_option;
            android.widget.FrameLayout followSystemOption = ViewBindings.findChildViewById(rootView, id);
            if (followSystemOption == null) break missing;
            id = R.id.switch_automatic;
            // The assignment relies on findChildViewById's generic return type, so a view with
            // this ID that is not a SwitchCompat fails here with ClassCastException.
            androidx.appcompat.widget.SwitchCompat switchAutomatic = ViewBindings.findChildViewById(rootView, id);
            if (switchAutomatic == null) break missing;
            // The root cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ThemeSettingsBinding((android.widget.LinearLayout) rootView, lightOption, lightOptionTopView, imageLightOptionBorder, radioLightOption, darkOption, darkOptionTopView, imageDarkOptionBorder, radioDarkOption, followSystemOption, switchAutomatic);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
