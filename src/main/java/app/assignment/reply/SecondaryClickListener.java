/*
 * Handles clicks on the secondary control of an AssignmentFragment, in the same way as the primary
 * listener. Mode 0 emits LikeState.INSTANCE on secondaryClicks, and every other mode invokes
 * onSecondaryAction(null).
 */
package app.assignment.reply;

import android.view.View;

import app.like.LikeState;
import app.util4.AppUtils;

public final class SecondaryClickListener implements View.OnClickListener {
    public final int mode;
    public final AssignmentFragment fragment;

    public SecondaryClickListener(final AssignmentFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch(this.mode) {
            case 0: {
                AssignmentFragment owner = this.fragment;
                AssignmentFragment.Companion companion = AssignmentFragment.COMPANION;
                AppUtils.checkNotNullParameter(owner, "this$0");
                this.fragment.secondaryClicks.emit(LikeState.INSTANCE);
                break;
            }
            // Case 1 shares the default body, so mode 1 and an unexpected mode such as 7 both end
            // up calling onSecondaryAction with a null argument.
            case 1:
            default: {
                AssignmentFragment owner = this.fragment;
                AssignmentFragment.Companion companion = AssignmentFragment.COMPANION;
                AppUtils.checkNotNullParameter(owner, "this$0");
                this.fragment.onSecondaryAction(null);
            }
        }

    }
}
