package app.callbacks2;

// forwards an event time, a flag and an int to an analytics listener
public final class BoolIntCallback implements m3.p_2.a_2 {
    public final b_2.a_2 target;
    public final boolean flag;
    public final int count;

    @Override
    public final void d(final Object analyticsListener) {
        b_2.a_2 eventTime = this.target;
        boolean flag = this.flag;
        int count = this.count;
        ((b_2) analyticsListener).N(eventTime, flag, count);
    }

    public BoolIntCallback(b_2.a_2 eventTime, boolean flag, int count) {
        this.target = eventTime;
        this.flag = flag;
        this.count = count;
    }
}
