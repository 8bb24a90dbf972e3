package app.callbacks2;

// callback for passing errors to listeners
public final class ExceptionCallback implements m3.p_2.a_2 {
    public final int mode;
    public final b_2.a_2 target;
    public final Exception error;

    public ExceptionCallback(b_2.a_2 eventTime, Exception exception, int mode) {
        this.mode = mode;
        this.target = eventTime;
        this.error = exception;
    }

    @Override
    public final void d(final Object analyticsListener) {
        switch (this.mode) {
            case 0:
                b_2.a_2 eventTime = this.target;
                Exception error = this.error;
                ((b_2) analyticsListener).Y(eventTime, error);
                return;

            default:
                b_2.a_2 eventTime2 = this.target;
                Exception e = this.error;
                ((b_2) analyticsListener).H(eventTime2, e);
                return;
        }
    }
}
