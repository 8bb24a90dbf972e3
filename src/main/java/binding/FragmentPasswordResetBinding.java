/*
 * Gives typed access to a vertical form with a LinearLayout root: a back button, an email field,
 * an error text, a send button and a progress bar. The inflate overloads build the layout and pass
 * its root to bind, which resolves five children in order, throws naming the first absent one, and
 * otherwise builds the holder. The send button is reachable under two field names.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_password_reset.xml. */
public final class FragmentPasswordResetBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageButton buttonBack;
    public final android.widget.EditText editEmail;
    public final android.widget.TextView textError;
    public final android.widget.Button buttonSend;
    /** The send button under the name the Java steps read. */
    public final android.widget.Button submitButton;
    public final android.widget.ProgressBar viewLoading;

    /**
     * Has no parameter for submitButton, which is filled from buttonSend. Both fields always point
     * at the same button, so a listener set through one is seen through the other.
     */
    public FragmentPasswordResetBinding(android.widget.LinearLayout rootView, android.widget.ImageButton buttonBack, android.widget.EditText editEmail, android.widget.TextView textError, android.widget.Button buttonSend, android.widget.ProgressBar viewLoading) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.editEmail = editEmail;
        this.textError = textError;
        this.buttonSend = buttonSend;
        this.submitButton = buttonSend;
        this.viewLoading = viewLoading;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPasswordResetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPasswordResetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the LinearLayout root rather than the
        // parent. Passing true for attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_password_reset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id tracks the lookup in progress, so when a child is null the thrown message names exactly
     * that child.
     */
    public static FragmentPasswordResetBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.button_back;
            android.widget.ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) break missing;
            id = R.id.edit_email;
            android.widget.EditText editEmail = ViewBindings.findChildViewById(rootView, id);
            if (editEmail == null) break missing;
            id = R.id.text_error;
            android.widget.TextView textError = ViewBindings.findChildViewById(rootView, id);
            if (textError == null) break missing;
            id = R.id.button_send;
            android.widget.Button buttonSend = ViewBindings.findChildViewById(rootView, id);
            if (buttonSend == null) break missing;
            id = R.id.view_loading;
            android.widget.ProgressBar viewLoading = ViewBindings.findChildViewById(rootView, id);
            if (viewLoading == null) break missing;
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new FragmentPasswordResetBinding((android.widget.LinearLayout) rootView, buttonBack, editEmail, textError, buttonSend, viewLoading);
        }
        // For example, with the back button and email field present but text_error absent, the
        // message names text_error and the send button and progress bar lookups are skipped.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
