/*
 * Holds a ConstraintLayout screen with a WebView and a progress bar, all supplied by the caller
 * and stored as given, with no lookups or checks; getRoot returns the ConstraintLayout.
 */
package binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * WebView, progress bar.
 *
 */
public final class WebPageBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ProgressBar progressBar;
    public final WebView webView;

    public WebPageBinding(ConstraintLayout rootLayout,
                   ProgressBar progressBar,
                   WebView webView) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
