package app.listeners;

import android.view.View;

import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView;

import app.assignment.reply.AssignmentFragment;
import app.fileviewer.FileViewerFragment;
import app.profile.ProfileFragment;
import app.profile.ProfileViewModel;
import app.unittest.UnitTestBeginEndFragment;
import app.course.progress.ProgressSummary;

import course.progress.CourseProgress;

/**
 * Kind-indexed click listener. Kinds 0 to 4 have their own cases, and any other value submits on a
 * UnitTestBeginEndFragment. The target must match the cast of its case.
 * (Kind 0, ExoPlayer's own audio-track click that R8 merged in, is in ActionClickListenerLeftOut.)
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                {
                    ProfileFragment fragment = (ProfileFragment) target;
                    ProgressSummary progress = fragment.getProgressSummary();
                    // Until progress is loaded the click is ignored and the expand state stays
                    // unchanged.
                    if (progress != null) {
                        ProfileViewModel.UiState expandState = fragment.getViewModel().getUiState();
                        // The flag is flipped before rendering, so renderProgress draws the new
                        // state.
                        expandState.setShowAbsoluteValues(!expandState.getShowAbsoluteValues());
                        fragment.renderProfileStats(progress, false);
                    }
                    return;
                }
            case 2:
                ExpandableHtmlView.handleClick((ExpandableHtmlView) target, view);
                return;
            case 3:
                ((FileViewerFragment) target).close();
                return;
            case 4:
                ((AssignmentFragment) target).getRouter().goBack();
                return;
            default:
                ((UnitTestBeginEndFragment) target).submitAnswer(null);
                return;
        }
    }
}
