/*
 * Gives typed access to a dialog layout whose ConstraintLayout root holds a card and a
 * RecyclerView of options. The inflate overloads build the layout and pass its root to bind, and
 * bind can also be called on a root inflated elsewhere. bind finds each required child by id and
 * returns a holder only when both are present; otherwise it throws, naming the missing view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/dialog_picker_default.xml. */
public final class DialogPickerDefaultBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.cardview.widget.CardView cardPicker;
    public final androidx.recyclerview.widget.RecyclerView recyclerOptions;

    public DialogPickerDefaultBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.cardview.widget.CardView cardPicker, androidx.recyclerview.widget.RecyclerView recyclerOptions) {
        this.rootView = rootView;
        this.cardPicker = cardPicker;
        this.recyclerOptions = recyclerOptions;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogPickerDefaultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPickerDefaultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root rather
        // than the parent, so bind receives the view it expects. The parent only supplies layout
        // parameters here, and attaching is done by hand below. Passing true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.dialog_picker_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is set before each lookup, so after a break it still names the view that was missing. For
     * example, if the card is found but the options list is not, id stays at recycler_options and
     * the message names that resource.
     */
    public static DialogPickerDefaultBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.card_picker;
            androidx.cardview.widget.CardView cardPicker = ViewBindings.findChildViewById(rootView, id);
            if (cardPicker == null) break missing;
            id = R.id.recycler_options;
            androidx.recyclerview.widget.RecyclerView recyclerOptions = ViewBindings.findChildViewById(rootView, id);
            if (recyclerOptions == null) break missing;
            return new DialogPickerDefaultBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, cardPicker, recyclerOptions);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
