package app.listeners;

import android.view.View;


import app.courses.ui.CourseListFragment;
import app.discussion.DiscussionEditFragment;
import app.discussion.ui.DiscussionSingleFragment;
import app.login.BranchNameSelector;
import app.login.LoginFragment;
import app.ui.DialogHost;
import collections.CollectionUtils;
import playback.ui.UnitVideoFragment;
import unit2.UnitFragment;

import java.util.List;

/**
 * A second kind-indexed click listener. Kinds 0 to 5 have their own cases, and every other value
 * is treated as a UnitVideoFragment. The target must match the cast of its case.
 */
public final class SecondaryClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SecondaryClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                return;
            case 1:
                ((CourseListFragment) target).initSortMenu();
                return;
            case 2:
                ((DiscussionEditFragment) target).close();
                return;
            case 3:
                ((DiscussionSingleFragment) target).close();
                return;
            case 4:
                {
                    LoginFragment fragment = (LoginFragment) target;
                    // The selected index is looked up from the branch name currently held in the
                    // view model state.
                    fragment.showBranchPicker();
                    return;
                }
            case 5:
                ((UnitFragment) target).goToNextUnit();
                return;
            default:
                {
                    UnitVideoFragment fragment = (UnitVideoFragment) target;
                    // The timeout is reset before the controls are shown, so they stay up for a
                    // full period.
                    fragment.resetControlsTimeout();
                    fragment.showControls();
                    return;
                }
        }
    }
}
