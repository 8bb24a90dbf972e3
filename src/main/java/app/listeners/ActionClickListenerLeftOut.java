package app.listeners;

import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.g_2;
import app.mapping.Restored;
import collect.ReadOnlyMap;
import trackselection.TrackOverrides;
import trackselection.TrackParameters;

// R8 merged this into ActionClickListener: ExoPlayer's own StyledPlayerControlView audio-track adapter
// click ("auto": clears the audio-track overrides, re-enables audio tracks, shows the auto label and
// dismisses the settings window; g_2.b_2 is that private adapter, a0/t0/v0 the control view's private
// player, settings adapter and settings window). Nothing creates it: the only creator, ProfileFragment,
// makes kind 1. Left out of the build: it reaches the library's private members.
final class ActionClickListenerLeftOut implements View.OnClickListener {
    public final int kind;
    public final Object target;

    ActionClickListenerLeftOut(Object target, int kind) {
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
            default:
                throw new IllegalArgumentException("ActionClickListenerLeftOut has no kind " + kind);
        }
    }
}
