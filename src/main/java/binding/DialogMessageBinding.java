/*
 * Finds the message dialog layout's icon, title, message text and action row by id and keeps them
 * with the root so callers skip repeated lookups. inflate builds the layout and hands it to bind,
 * which throws when any of the four views is absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/dialog_message.xml. */
public final class DialogMessageBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageView imageIcon;
    public final android.widget.TextView textTitle;
    public final android.widget.TextView textMessage;
    public final android.widget.LinearLayout layoutActions;

    public DialogMessageBinding(android.widget.LinearLayout rootView, android.widget.ImageView imageIcon,
            android.widget.TextView textTitle, android.widget.TextView textMessage,
            android.widget.LinearLayout layoutActions) {
        this.rootView = rootView;
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
        this.textMessage = textMessage;
        this.layoutActions = layoutActions;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static DialogMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root takes its layout params from parent without being attached here; addView
        // attaches it only when asked, and a null parent would then throw.
        View root = inflater.inflate(R.layout.dialog_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogMessageBinding bind(View rootView) {
        int id = 0;
        // Each lookup sets id before searching, so breaking out names exactly the view that was
        // missing; the first gap stops the search.
        missing: {
            id = R.id.image_icon;
            android.widget.ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) break missing;
            id = R.id.text_title;
            android.widget.TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) break missing;
            id = R.id.text_message;
            android.widget.TextView textMessage = ViewBindings.findChildViewById(rootView, id);
            if (textMessage == null) break missing;
            id = R.id.layout_actions;
            android.widget.LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
            if (layoutActions == null) break missing;
            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new DialogMessageBinding((android.widget.LinearLayout) rootView, imageIcon, textTitle, textMessage,
                    layoutActions);
        }
        // getResourceName gives the full name of the missing id, with its package, type and entry.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
