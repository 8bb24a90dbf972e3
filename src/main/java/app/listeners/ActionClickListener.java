package app.listeners;

import android.view.View;

import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView;

import app.assignment.reply.AssignmentFragment;
import app.fileviewer.FileViewerFragment;
import app.profile.ProfileFragment;
import app.profile.ProfileViewModel;
import app.unittest.UnitTestBeginEndFragment;
import app.course.progress.ProgressSummary;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.g_2;
import app.mapping.Restored;
import collect.ReadOnlyMap;
import course.progress.CourseProgress;
import trackselection.TrackOverrides;
import trackselection.TrackParameters;

/**
 * Kind-indexed click listener. Kinds 0 to 4 have their own cases, and any other value submits on a
 * UnitTestBeginEndFragment. The target must match the cast of its case.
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
            case 0:
                {
                    g_2.b_2 adapter = (g_2.b_2) target;
                    Restored player = adapter.this$0$.a0;
                    // With no player in a0 the click does nothing.
                    if (player != null) {
                        // The new parameters are built from the current ones, so settings not
                        // touched here are kept.
                        TrackParameters parameters = player.getTrackSelectionParameters();
                        ReadOnlyMap currentOverrides = parameters.overrides.entries;
                        // The overrides are copied into a mutable map, because removing from them
                        // needs a writable collection.
                        HashMap map = new HashMap<>(currentOverrides);
                        // drop every override of track type 1
                        Iterator iterator = map.values().iterator();
                        while (iterator.hasNext()) {
                            if (((TrackOverrides.Entry) iterator.next()).getTrackType() == 1) {
                                iterator.remove();
                            }
                        }
                        TrackOverrides overrides = new TrackOverrides(map, null);
                        HashSet disabledTypes = new HashSet<>(parameters.disabledTrackTypes);
                        // Type 1 is also removed from the disabled set, so that type goes back to
                        // automatic selection and is enabled again.
                        disabledTypes.remove(1);
                        Restored currentPlayer = adapter.this$0$.a0;
                        currentPlayer.setTrackSelectionParameters(
                                parameters.buildUpon().setOverrides(overrides).setDisabledTrackTypes(disabledTypes).build());
                        g_2 controlView = adapter.this$0$;
                        g_2.h_2 settingsAdapter = controlView.t0;
                        String autoLabel = controlView.getResources().getString(R.string.exo_track_selection_auto);
                        // Slot 1 of n is shown as the auto label to match the cleared overrides.
                        settingsAdapter.n[1] = autoLabel;
                        // v0 is dismissed only after the new parameters are applied.
                        adapter.this$0$.v0.dismiss();
                    }
                    return;
                }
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
