package app.mapping;

public final class StateFailure extends IllegalStateException {
    public StateFailure(Timeline timeline, int windowIndex, long positionMs) {
    }
}
