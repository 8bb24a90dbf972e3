/*
 * Binds the reusable question submit layout, whose root element is itself a MorphableButton.
 * inflate builds R.layout.reusable_question_submit_button, and bind wraps the resulting view,
 * exposing it both as getRoot() and as the button field.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/reusable_question_submit_button.xml. */
public final class QuestionSubmitButtonBinding implements ViewBinding {
    private final com.ixnolor.android.core.application.util.view.morphable.MorphableButton rootView;
    /**
     * Refers to the same object as rootView when built through bind.
     */
    public final com.ixnolor.android.core.application.util.view.morphable.MorphableButton button;

    public QuestionSubmitButtonBinding(com.ixnolor.android.core.application.util.view.morphable.MorphableButton rootView, com.ixnolor.android.core.application.util.view.morphable.MorphableButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public com.ixnolor.android.core.application.util.view.morphable.MorphableButton getRoot() {
        return rootView;
    }

    public static QuestionSubmitButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QuestionSubmitButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.reusable_question_submit_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Never throws NullPointerException for a missing child. The only failure is a
     * ClassCastException when the given view is not a MorphableButton.
     */
    public static QuestionSubmitButtonBinding bind(View rootView) {
        // The layout's root is the button itself, so there is no child view to look up.
        return new QuestionSubmitButtonBinding((com.ixnolor.android.core.application.util.view.morphable.MorphableButton) rootView, (com.ixnolor.android.core.application.util.view.morphable.MorphableButton) rootView);
    }
}
