/*
 * Holds direct references to the root ConstraintLayout of a horizontal Likert answer item and to
 * its second ConstraintLayout, two line views, an ImageView and a TextView. Callers build it with
 * views they already hold, and getRoot returns the first constructor argument.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates. */
public final class ItemQuestionLikertAnswerHorizontalBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.view.View endLine;
    public final android.widget.ImageView imageAnswer;
    public final android.view.View startLine;
    public final android.widget.TextView textAnswer;

    /**
     * Each argument is stored as given, with no null or type checks. The fields hold exactly what
     * the caller passed, including null, and rootLayout may be the same object as rootView or a
     * different one.
     */
    public ItemQuestionLikertAnswerHorizontalBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.view.View endLine, android.widget.ImageView imageAnswer, android.view.View startLine, android.widget.TextView textAnswer) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.endLine = endLine;
        this.imageAnswer = imageAnswer;
        this.startLine = startLine;
        this.textAnswer = textAnswer;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
