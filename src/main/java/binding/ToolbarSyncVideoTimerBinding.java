/*
 * Wraps an inflated timer toolbar whose LinearLayout root holds a text view and a progress bar;
 * the inflate overloads create the tree, and bind resolves both children by ID before building the
 * instance.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/toolbar_sync_video_timer.xml. */
public final class ToolbarSyncVideoTimerBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView textCompletes;
    public final android.widget.ProgressBar progressCompletes;

    public ToolbarSyncVideoTimerBinding(android.widget.LinearLayout rootView, android.widget.TextView textCompletes, android.widget.ProgressBar progressCompletes) {
        this.rootView = rootView;
        this.textCompletes = textCompletes;
        this.progressCompletes = progressCompletes;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ToolbarSyncVideoTimerBinding inflate(LayoutInflater inflater) {
        // No parent means no layout params are generated, so the root's XML layout_ attributes are
        // dropped.
        return inflate(inflater, null, false);
    }

    public static ToolbarSyncVideoTimerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so bind receives the inflated root; attaching with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.toolbar_sync_video_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarSyncVideoTimerBinding bind(View rootView) {
        int id = 0;
        // text_completes is checked first, so if both views are absent the message names
        // text_completes; id carries whichever lookup broke out.
        missing: {
            id = R.id.text_completes;
            android.widget.TextView textCompletes = ViewBindings.findChildViewById(rootView, id);
            if (textCompletes == null) break missing;
            id = R.id.progress_completes;
            android.widget.ProgressBar progressCompletes = ViewBindings.findChildViewById(rootView, id);
            if (progressCompletes == null) break missing;
            // The cast requires the root to be a LinearLayout.
            return new ToolbarSyncVideoTimerBinding((android.widget.LinearLayout) rootView, textCompletes, progressCompletes);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
