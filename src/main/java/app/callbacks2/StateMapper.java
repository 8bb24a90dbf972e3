package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;

/**
 * The owner's type depends on the role: apply casts it to UnitStatusRepository and accept casts it
 * to EventTime, so calling the other method throws ClassCastException.
 * apply, which nothing creates now, stands in StateMapperLeftOut (left out of the build).
 */
public final class StateMapper implements ListenerSet.Event {
    public final Object owner;
    public final int index;

    @Override
    public void invoke(Object listener) {
        AnalyticsListener.EventTime owner = (AnalyticsListener.EventTime) this.owner;
        int index = this.index;
        ((AnalyticsListener) listener).onCountChanged(owner, index);
    }

    public StateMapper(Object object, int n) {
        this.owner = object;
        this.index = n;
    }
}
