/*
 * Serves two roles, chosen by the method called: createTracks turns each format of a group into an
 * AudioCandidate, and applyTo sends a flag change to a playback listener. owner is the selection
 * config for createTracks and the event snapshot for applyTo, and flag is passed through unchanged
 * in both.
 */
package app.callbacks2;

import app.collect.ItemCollection;
import app.collect.ItemList;
import app.collect.Preconditions;
import app.util4.FormatGroup;
import codec.util.Callbacks;
import media.trackselection.TrackSelectionUtil;

import java.util.Arrays;
import java.util.List;

public final class TrackArrayFactory implements Callbacks.Callback, TrackSelectionUtil.TrackFactory.Creator {
    public final int kind;
    public final Object owner;
    public final boolean flag;

    public TrackArrayFactory(Object obj, boolean bl, int i) {
        this.kind = i;
        this.owner = obj;
        this.flag = bl;
    }

    /**
     * Produces one candidate per format in group order, each with its own support entry and the
     * shared flag. The array grows through expandedCapacity once its first four slots are used,
     * and fromArray gets the filled count.
     */
    @Override
    public List createTracks(int rendererIndex, FormatGroup group, int[] support) {
        TrackSelectionUtil.SelectionConfig config = (TrackSelectionUtil.SelectionConfig) this.owner;
        boolean flag = this.flag;
        Preconditions.checkNonNegative(4, "initialCapacity");
        Object[] candidates = new Object[4];
        int index = 0;
        int size = 0;
        while (index < group.length) {
            TrackSelectionUtil.AudioCandidate candidate = new TrackSelectionUtil.AudioCandidate(rendererIndex, group, index, config, support[index], flag);
            int newSize = size + 1;
            if (candidates.length < newSize) {
                candidates = Arrays.copyOf(candidates, ItemCollection.Builder.expandedCapacity(candidates.length, newSize));
            }
            candidates[size] = candidate;
            index++;
            size = newSize;
        }
        return ItemList.fromArray(candidates, size);
    }

    @Override
    public void applyTo(Object obj) {
        switch (this.kind) {
            // Kind 0 calls onToggleChanged alone; any other kind calls onLegacyFlagChanged and
            // then onFlagChanged with the same values.
            case 0: {
                PlaybackEventListener.EventSnapshot eventTime = (PlaybackEventListener.EventSnapshot) this.owner;
                boolean flag = this.flag;
                ((PlaybackEventListener) obj).onToggleChanged(eventTime, flag);
                return;
            }
            default: {
                PlaybackEventListener.EventSnapshot eventTime = (PlaybackEventListener.EventSnapshot) this.owner;
                boolean flag = this.flag;
                PlaybackEventListener listener = (PlaybackEventListener) obj;
                listener.onLegacyFlagChanged(eventTime, flag);
                listener.onFlagChanged(eventTime, flag);
                return;
            }
        }
    }
}
