/*
 * Routes a click on the primary control of an AssignmentFragment. Mode 0 pushes LikeState.INSTANCE
 * into the fragment's primaryClicks stream, and any other mode calls onPrimaryAction(null)
 * directly.
 */
package app.assignment.reply;

import android.view.View;

import app.like.LikeState;
import app.util4.AppUtils;

public final class PrimaryClickListener implements View.OnClickListener {
    public final int mode;
    public final AssignmentFragment fragment;

    public PrimaryClickListener(final AssignmentFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

   @Override
   public final void onClick(View it) {
      // Mode is fixed at construction, so one instance always takes the same branch, and values
      // other than 0 and 1 fall through to the default path.
      switch(this.mode) {
         case 0: {
            AssignmentFragment owner = this.fragment;
            AssignmentFragment.Companion companion = AssignmentFragment.COMPANION;
            AppUtils.checkNotNullParameter(owner, "this$0");
            this.fragment.primaryClicks.emit(LikeState.INSTANCE);
            break;
         }
         case 1:
         default: {
            AssignmentFragment owner = this.fragment;
            AssignmentFragment.Companion companion = AssignmentFragment.COMPANION;
            AppUtils.checkNotNullParameter(owner, "this$0");
            this.fragment.onPrimaryAction(null);
         }
      }

   }
}
