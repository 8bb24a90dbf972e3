/*
 * Dispatches a click to one action per kind, each cast from the shared target. The actions cover
 * form expansion, closing or reloading screens, a setting switch and an answer-submission event.
 */
package app.listeners;

import android.view.View;


import app.account.DomainUserForm;
import app.common.VoidValue;
import app.discussion.DiscussionEditFragment;
import app.fileviewer.FileViewerFragment;
import app.profile.ProfileFragment;
import app.unittest.UnitTestBeginEndFragment;
import course.progress.CourseProgress;

/**
 * Kind-indexed click listener. Kinds 0 to 7 have their own cases, and any other value sends an
 * event on a UnitTestBeginEndFragment. The target must match the cast of its case.
 * (Kind 4, which nothing creates, is in ChoiceClickListenerLeftOut.)
 */
public final class ChoiceClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ChoiceClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                return;
            case 1:
                {
                    DomainUserForm form = (DomainUserForm) target;
                    CourseProgress progress = form.progress;
                    if (progress != null) {
                        // XOR with true flips expanded. The flag only flips when progress is
                        // present, and the form is re-rendered right after so the view matches the
                        // new state.
                        form.getState().expanded ^= true;
                        form.renderProgress(progress, false);
                    }
                    return;
                }
            case 2:
                ((DiscussionEditFragment) target).close();
                return;
            case 3:
                ((fn.a_2) target).b();
                return;
            case 5:
                {
                    ProfileFragment fragment = (ProfileFragment) target;
                    // The setting takes the switch's checked state as it is at click time.
                    fragment.getThemeManager().setEnabled(fragment.getBinding().switchWifiDownload.isChecked());
                    return;
                }
            case 6:
                ((fn.l_2) target).d(view);
                return;
            case 7:
                ((FileViewerFragment) target).reload();
                return;
            default:
                ((UnitTestBeginEndFragment) target).submitEvents.send(VoidValue.INSTANCE);
                return;
        }
    }
}
