/*
 * Wraps a loading view of a progress bar and a message inside a ConstraintLayout; the constructor
 * also takes a content view but keeps only the root, progress bar and message, and getRoot returns
 * the root.
 */
package binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Loading progress bar, message.
 *
 */
public final class LoadingBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ProgressBar progressBar;
    public final TextView messageText;

    public LoadingBinding(
        ConstraintLayout rootLayout,
        ProgressBar progressBar,
        TextView messageText,
        View contentView
    ) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
