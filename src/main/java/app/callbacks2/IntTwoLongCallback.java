package app.callbacks2;

// forwards an event time, an int and two longs to an analytics listener
public final class IntTwoLongCallback implements m3.p_2.a_2 {
    public final b_2.a_2 target;
    public final int position;
    public final long start;
    public final long end;

    @Override
    public final void d(final Object analyticsListener) {
        b_2.a_2 eventTime = this.target;
        int position = this.position;
        long start = this.start;
        long end = this.end;
        ((b_2) analyticsListener).o(eventTime, position, start, end);
    }

    public IntTwoLongCallback(b_2.a_2 eventTime, int position, long start, long end) {
        this.target = eventTime;
        this.position = position;
        this.start = start;
        this.end = end;
    }
}
