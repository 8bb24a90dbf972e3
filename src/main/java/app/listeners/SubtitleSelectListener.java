/*
 * Applies the clicked track option to the player in a0 and closes v0. It copies the current
 * override map and removes every entry of the new entry's track type. It then adds an override for
 * the track holding option.b, re-enables type option.a.l and pushes rebuilt parameters to the
 * player. A click while a0 is null does nothing.
 */
package app.listeners;

import android.view.View;

import com.google.android.exoplayer2.ui.g_2;

import app.mapping.Restored;
import app.util4.MediaTrackGroup;
import collect.ParcelDefaults;
import collect.ReadOnlyMap;
import trackselection.TrackOverrides;
import trackselection.TrackParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public final class SubtitleSelectListener implements View.OnClickListener {
    public final g_2.l_2 listener;
    public final MediaTrackGroup track;
    public final g_2.k_2 option;

    public SubtitleSelectListener(g_2.l_2 listener, MediaTrackGroup track, g_2.k_2 option) {
        this.listener = listener;
        this.track = track;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        g_2.l_2 adapter = this.listener;
        MediaTrackGroup track = this.track;
        g_2.k_2 option = this.option;
        Restored player = adapter.this$0.a0;
        if (player != null) {
            TrackParameters parameters = player.getTrackSelectionParameters();
            ReadOnlyMap currentOverrides = parameters.overrides.entries;
            // The entries are copied into a new HashMap so they can be removed and added without
            // changing the map inside the current parameters.
            HashMap builder = new HashMap<>(currentOverrides);
            TrackOverrides.Entry override = new TrackOverrides.Entry(track, ParcelDefaults.of(Integer.valueOf(option.b)));
            int rendererIndex = override.getTrackType();
            // an override replaces all others of the same track type
            Iterator iterator2 = builder.values().iterator();
            // For example, with two entries of the new type and one of another type, the loop
            // leaves only the other one. The put below then brings the map back to two entries.
            while (iterator2.hasNext()) {
                if (((TrackOverrides.Entry) iterator2.next()).getTrackType() == rendererIndex) {
                    iterator2.remove();
                }
            }
            builder.put(override.trackGroup, override);
            TrackOverrides trackSelectionParameters = new TrackOverrides(builder, null);
            HashSet disabledTrackTypes = new HashSet<>(parameters.disabledTrackTypes);
            disabledTrackTypes.remove(option.a.l);
            Restored parts = adapter.this$0.a0;
            Objects.requireNonNull(parts);

            parts.setTrackSelectionParameters(
                    parameters.buildUpon().setOverrides(trackSelectionParameters).setDisabledTrackTypes(disabledTrackTypes).build());
            // Passes option.c to v once the player has the new parameters.
            adapter.v(option.c);
            adapter.this$0.v0.dismiss();
        }
    }
}
