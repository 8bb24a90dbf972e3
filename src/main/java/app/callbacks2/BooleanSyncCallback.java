package app.callbacks2;

// forwards an event time and a flag to an analytics listener
public final class BooleanSyncCallback implements m3.p_2.a_2 {
    public final b_2.a_2 target;
    public final boolean flag;

    @Override
    public final void d(final Object analyticsListener) {
        b_2.a_2 eventTime = this.target;
        boolean flag = this.flag;
        ((b_2) analyticsListener).b0(eventTime, flag);
    }

    public BooleanSyncCallback(b_2.a_2 eventTime, boolean flag) {
        this.target = eventTime;
        this.flag = flag;
    }
}
