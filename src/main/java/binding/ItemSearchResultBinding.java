/*
 * Binds the search-result item layout, whose root is a FrameLayout, to seventeen typed child
 * fields: an image, course and user texts, title and subtitle, divider, progress, badge and a set
 * of name, status, date, size, type and course labels. inflate creates the tree from
 * R.layout.item_search_result and passes it to bind. bind resolves every child by id in field
 * order before constructing the binding. Every one of the seventeen ids must be present; the first
 * absent one aborts bind with a NullPointerException.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/item_search_result.xml. */
public final class ItemSearchResultBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.ImageView image;
    public final android.widget.TextView textCourseTitle;
    public final android.widget.TextView textName;
    /**
     * Declared as plain View, so the layout may use any view class for container_user. The same
     * holds for divider, progress and badge.
     */
    public final android.view.View containerUser;
    public final android.widget.TextView textUserName;
    public final android.widget.TextView textUserEmail;
    public final android.widget.TextView title;
    public final android.widget.TextView subtitle;
    public final android.view.View divider;
    public final android.view.View progress;
    public final android.view.View badge;
    public final android.widget.TextView nameText;
    public final android.widget.TextView statusText;
    public final android.widget.TextView dateText;
    public final android.widget.TextView sizeText;
    public final android.widget.TextView typeText;
    public final android.widget.TextView courseText;

    public ItemSearchResultBinding(android.widget.FrameLayout rootView, android.widget.ImageView image, android.widget.TextView textCourseTitle, android.widget.TextView textName, android.view.View containerUser, android.widget.TextView textUserName, android.widget.TextView textUserEmail, android.widget.TextView title, android.widget.TextView subtitle, android.view.View divider, android.view.View progress, android.view.View badge, android.widget.TextView nameText, android.widget.TextView statusText, android.widget.TextView dateText, android.widget.TextView sizeText, android.widget.TextView typeText, android.widget.TextView courseText) {
        this.rootView = rootView;
        this.image = image;
        this.textCourseTitle = textCourseTitle;
        this.textName = textName;
        this.containerUser = containerUser;
        this.textUserName = textUserName;
        this.textUserEmail = textUserEmail;
        this.title = title;
        this.subtitle = subtitle;
        this.divider = divider;
        this.progress = progress;
        this.badge = badge;
        this.nameText = nameText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.sizeText = sizeText;
        this.typeText = typeText;
        this.courseText = courseText;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with no parent and no attach, so the caller is responsible for adding
     * getRoot() to a container.
     */
    public static ItemSearchResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent while telling the inflater not to attach lets the root's layout_width and
     * layout_height be applied, and the separate addView keeps attaching under this method's
     * control. attachToParent true with a null parent fails at addView.
     */
    public static ItemSearchResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSearchResultBinding bind(View rootView) {
        // The initial zero is overwritten by the first statement in the block, so the exception
        // message never resolves id 0.
        int id = 0;
        missing: {
            id = R.id.image;
            // findChildViewById is generic in its return type, so assigning to ImageView inserts a
            // cast. A view with id image of some other class throws ClassCastException here
            // instead of taking the break path.
            android.widget.ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missing;
            id = R.id.text_course_title;
            android.widget.TextView textCourseTitle = ViewBindings.findChildViewById(rootView, id);
            if (textCourseTitle == null) break missing;
            id = R.id.text_name;
            android.widget.TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) break missing;
            // The result is assigned to View, so no class cast can fail for this id; only absence
            // matters.
            id = R.id.container_user;
            android.view.View containerUser = ViewBindings.findChildViewById(rootView, id);
            if (containerUser == null) break missing;
            id = R.id.text_user_name;
            android.widget.TextView textUserName = ViewBindings.findChildViewById(rootView, id);
            if (textUserName == null) break missing;
            id = R.id.text_user_email;
            android.widget.TextView textUserEmail = ViewBindings.findChildViewById(rootView, id);
            if (textUserEmail == null) break missing;
            // The lookups continue in field order. For example, with title and course_text both
            // missing, the exception names title, because course_text is never reached.
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missing;
            id = R.id.subtitle;
            android.widget.TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) break missing;
            id = R.id.divider;
            android.view.View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) break missing;
            id = R.id.progress;
            android.view.View progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) break missing;
            id = R.id.badge;
            android.view.View badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) break missing;
            id = R.id.name_text;
            android.widget.TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) break missing;
            id = R.id.status_text;
            android.widget.TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missing;
            id = R.id.date_text;
            android.widget.TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) break missing;
            id = R.id.size_text;
            android.widget.TextView sizeText = ViewBindings.findChildViewById(rootView, id);
            if (sizeText == null) break missing;
            id = R.id.type_text;
            android.widget.TextView typeText = ViewBindings.findChildViewById(rootView, id);
            if (typeText == null) break missing;
            id = R.id.course_text;
            android.widget.TextView courseText = ViewBindings.findChildViewById(rootView, id);
            if (courseText == null) break missing;
            // The constructor argument order matches the field order. Swapping two TextView
            // arguments would still compile but would bind the wrong views to those fields.
            return new ItemSearchResultBinding((android.widget.FrameLayout) rootView, image, textCourseTitle, textName, containerUser, textUserName, textUserEmail, title, subtitle, divider, progress, badge, nameText, statusText, dateText, sizeText, typeText, courseText);
        }
        // Reached only when a lookup returned null; the message carries the resource name of the
        // id recorded just before that lookup.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
