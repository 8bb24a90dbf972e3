/*
 * Holds the views of a form screen: an outer frame, a ConstraintLayout content area and an overlay
 * frame, with buttons, three text inputs, three visibility groups and footer views. Everything
 * arrives already inflated through the constructor, and twenty-one of its thirty-four arguments
 * become fields. getRoot returns the outer frame, so contentLayout and overlayFrame are reached as
 * separate fields.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ixnolor.android.core.application.util.view.morphable.MorphableButton;

/**
 Form layout.
 */
public final class FormScreenBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final View separator;
    public final Button primaryButton;
    /**
     * MorphableButton is an app view type; it is a separate reference from primaryButton, and this
     * binding does not link the two.
     */
    public final MorphableButton primaryMorphButton;
    public final Button secondaryButton;
    public final MorphableButton secondaryMorphButton;
    public final Button tertiaryButton;
    public final ImageButton closeButton;
    public final Button submitButton;
    public final TextView titleText;
    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;
    /**
     * The three Groups are ConstraintLayout helpers, so setting one's visibility applies to every
     * view it references.
     */
    public final Group firstGroup;
    public final Group secondGroup;
    /**
     * This is the second of two adjacent RelativeLayout arguments; the first, optionsContainer, is
     * not kept, so a call that swaps the two exposes the wrong layout here.
     */
    public final RelativeLayout optionsLayout;
    public final Group thirdGroup;
    public final TextView footerText;
    public final View footerDivider;
    public final ConstraintLayout contentLayout;
    public final FrameLayout overlayFrame;

    /**
     * Many neighbouring parameters share a type, such as three EditTexts, several Views, four
     * Guidelines and two RelativeLayouts. The compiler cannot catch a swapped argument, so callers
     * must pass the views in exactly this order.
     */
    public FormScreenBinding(
        FrameLayout rootLayout,
        View separator,
        Button primaryButton,
        MorphableButton primaryMorphButton,
        Button secondaryButton,
        MorphableButton secondaryMorphButton,
        Button tertiaryButton,
        ImageButton closeButton,
        Button submitButton,
        View titleDivider,
        TextView titleText,
        EditText firstInput,
        EditText secondInput,
        EditText thirdInput,
        Flow optionsFlow,
        Group firstGroup,
        Group secondGroup,
        RelativeLayout optionsContainer,
        RelativeLayout optionsLayout,
        Group thirdGroup,
        Guideline guidelineStart,
        Guideline guidelineEnd,
        ImageView headerIcon,
        View topDivider,
        View bottomDivider,
        TextView helperText,
        Guideline guidelineTop,
        Guideline guidelineBottom,
        Space spacer,
        TextView captionText,
        TextView footerText,
        View footerDivider,
        ConstraintLayout contentLayout,
        FrameLayout overlayFrame
    ) {
        this.rootLayout = rootLayout;
        this.separator = separator;
        this.primaryButton = primaryButton;
        this.primaryMorphButton = primaryMorphButton;
        this.secondaryButton = secondaryButton;
        this.secondaryMorphButton = secondaryMorphButton;
        this.tertiaryButton = tertiaryButton;
        this.closeButton = closeButton;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.optionsLayout = optionsLayout;
        this.thirdGroup = thirdGroup;
        this.footerText = footerText;
        this.footerDivider = footerDivider;
        this.contentLayout = contentLayout;
        this.overlayFrame = overlayFrame;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
