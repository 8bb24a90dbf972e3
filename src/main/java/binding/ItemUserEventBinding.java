/*
 * Binds the user-event item layout, a LinearLayout holding two TextViews for the event's type and
 * its description. The inflate overloads build the tree from R.layout.item_user_event and then
 * delegate to bind, which finds both children by id before creating the binding. bind can also be
 * called directly on a view inflated elsewhere, as long as both ids are present under it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/item_user_event.xml. */
public final class ItemUserEventBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView eventTypeTextView;
    public final android.widget.TextView eventDescriptionTextView;

    public ItemUserEventBinding(android.widget.LinearLayout rootView, android.widget.TextView eventTypeTextView, android.widget.TextView eventDescriptionTextView) {
        this.rootView = rootView;
        this.eventTypeTextView = eventTypeTextView;
        this.eventDescriptionTextView = eventDescriptionTextView;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ItemUserEventBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, because attaching there would return parent instead of the
     * layout root. Attaching, if requested, is done here with addView so bind still receives the
     * layout's own root.
     */
    public static ItemUserEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_user_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemUserEventBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.event_type_text_view;
            android.widget.TextView eventTypeTextView = ViewBindings.findChildViewById(rootView, id);
            // If event_type_text_view is absent, the description lookup is skipped and the message
            // names the type view.
            if (eventTypeTextView == null) break missing;
            id = R.id.event_description_text_view;
            android.widget.TextView eventDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (eventDescriptionTextView == null) break missing;
            return new ItemUserEventBinding((android.widget.LinearLayout) rootView, eventTypeTextView, eventDescriptionTextView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
