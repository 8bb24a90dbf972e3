package app.callbacks2;

// forwards only an event time to an analytics listener
public final class SingleArgCallback implements m3.p_2.a_2 {
    public final int mode;
    public final b_2.a_2 target;

    public SingleArgCallback(b_2.a_2 eventTime, int mode) {
        this.mode = mode;
        this.target = eventTime;
    }

    @Override
    public final void d(final Object analyticsListener) {
        switch (this.mode) {
            case 0:
                b_2.a_2 eventTime = this.target;
                ((b_2) analyticsListener).g0(eventTime);
                return;

            default:
                b_2.a_2 eventTime2 = this.target;
                ((b_2) analyticsListener).W(eventTime2);
                return;
        }
    }
}
