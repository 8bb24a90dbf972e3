package app.callbacks2;

// forwards an event time, an int and two longs to an analytics listener
public final class RangeCallback implements m3.p_2.a_2 {
    public final b_2.a_2 target;
    public final int index;
    public final long start;
    public final long end;

    @Override
    public final void d(final Object analyticsListener) {
        b_2.a_2 eventTime = this.target;
        int index = this.index;
        long start = this.start;
        long end = this.end;
        ((b_2) analyticsListener).e(eventTime, index, start, end);
    }

    public RangeCallback(b_2.a_2 eventTime, int index, long start, long end) {
        this.target = eventTime;
        this.index = index;
        this.start = start;
        this.end = end;
    }
}
