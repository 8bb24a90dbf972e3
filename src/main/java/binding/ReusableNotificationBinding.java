/*
 * Binds the reusable notification layout: a FrameLayout root, a LinearLayout for the notification
 * content, a dismiss ImageButton, an ImageView and a TextView. inflate builds
 * R.layout.reusable_notification, and bind resolves the four children by id in the order content,
 * dismiss button, image, text before wrapping them. If any of the four is absent, bind throws a
 * NullPointerException naming the first one missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/reusable_notification.xml. */
public final class ReusableNotificationBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.LinearLayout notificationContent;
    public final android.widget.ImageButton notificationDismissButton;
    public final android.widget.ImageView notificationImageView;
    public final android.widget.TextView notificationTextView;

    public ReusableNotificationBinding(android.widget.FrameLayout rootView, android.widget.LinearLayout notificationContent, android.widget.ImageButton notificationDismissButton, android.widget.ImageView notificationImageView, android.widget.TextView notificationTextView) {
        this.rootView = rootView;
        this.notificationContent = notificationContent;
        this.notificationDismissButton = notificationDismissButton;
        this.notificationImageView = notificationImageView;
        this.notificationTextView = notificationTextView;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent the root's layout_ attributes are not applied, and the caller adds
     * getRoot() to a container.
     */
    public static ReusableNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach is always false on the inflater, so the notification's own FrameLayout comes back.
     * Attaching is done here afterwards and needs parent to be non-null.
     */
    public static ReusableNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reusable_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReusableNotificationBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.notification_content;
            // Each lookup is cast to its field type, so notification_content must be a
            // LinearLayout and notification_dismiss_button an ImageButton, or a ClassCastException
            // is thrown.
            android.widget.LinearLayout notificationContent = ViewBindings.findChildViewById(rootView, id);
            if (notificationContent == null) break missing;
            id = R.id.notification_dismiss_button;
            android.widget.ImageButton notificationDismissButton = ViewBindings.findChildViewById(rootView, id);
            if (notificationDismissButton == null) break missing;
            id = R.id.notification_image_view;
            android.widget.ImageView notificationImageView = ViewBindings.findChildViewById(rootView, id);
            if (notificationImageView == null) break missing;
            id = R.id.notification_text_view;
            android.widget.TextView notificationTextView = ViewBindings.findChildViewById(rootView, id);
            if (notificationTextView == null) break missing;
            return new ReusableNotificationBinding((android.widget.FrameLayout) rootView, notificationContent, notificationDismissButton, notificationImageView, notificationTextView);
        }
        // For example, a layout lacking only notification_image_view passes the first two lookups
        // and then reports notification_image_view here.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
