package media.trackselection;

import app.util4.q0_2;

/**
 * Selects exactly one track, so index 0 is the only valid position.
 */
public final class FixedTrackSelection extends BaseTrackSelection {

    public FixedTrackSelection(q0_2 trackGroup, int track, int type) {
        super(trackGroup, new int[]{track}, type);
    }

    @Override
    public int getSelectedIndex() {
        return 0;
    }
}
