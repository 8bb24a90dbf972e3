/*
 * Wraps an inflated web progress layout whose FrameLayout root holds one progress bar; the inflate
 * overloads create the tree, and bind resolves the bar by ID.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/reusable_web_progress_bar.xml. */
public final class WebProgressBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.ProgressBar progressBar;

    public WebProgressBinding(android.widget.FrameLayout rootView, android.widget.ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static WebProgressBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root without XML-derived layout params until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    public static WebProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the layout's own root; addView attaches it
        // when requested and throws on a null parent.
        View root = inflater.inflate(R.layout.reusable_web_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebProgressBinding bind(View rootView) {
        int id = 0;
        missing: {
            // The sole lookup; if it fails, the message names progress_bar.
            id = R.id.progress_bar;
            android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missing;
            // The cast requires a FrameLayout root.
            return new WebProgressBinding((android.widget.FrameLayout) rootView, progressBar);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
