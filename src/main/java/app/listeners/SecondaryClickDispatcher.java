package app.listeners;

import android.view.View;


import app.courses.ui.CourseListFragment;
import app.discussion.DiscussionEditFragment;
import app.discussion.ui.DiscussionSingleFragment;
import unit2.UnitFragment;


/**
 * A second kind-indexed click listener. Kinds 0 to 5 have their own cases, and every other value
 * is treated as a UnitVideoFragment. The target must match the cast of its case.
 * (Kind 4 and that default, which nothing creates, are in SecondaryClickDispatcherLeftOut.)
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
            case 5:
                ((UnitFragment) target).goToNextUnit();
                return;
        }
    }
}
