/*
 * IllegalStateException built from a timeline, window index and position; the constructor keeps
 * none of them.
 */
package app.mapping;

import com.google.android.exoplayer2.Timeline;

public final class StateFailure extends IllegalStateException {
    public StateFailure(Timeline timeline, int windowIndex, long positionMs) {
    }
}
