package app.callbacks2;

// forwards an event time, an int and a long to an analytics listener
public final class IntLongCallback implements m3.p_2.a_2 {
    public final b_2.a_2 target;
    public final int count;
    public final long offset;

    @Override
    public final void d(final Object analyticsListener) {
        b_2.a_2 eventTime = this.target;
        int count = this.count;
        long offset = this.offset;
        ((b_2) analyticsListener).t(eventTime, count, offset);
    }

    public IntLongCallback(b_2.a_2 eventTime, int count, long offset) {
        this.target = eventTime;
        this.count = count;
        this.offset = offset;
    }
}
