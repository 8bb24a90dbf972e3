package progress;

/** A unit's progress state as the server codes it (7 and 8 mean the unit can be opened). */
public final class ProgressState {
    public final int code;

    public ProgressState(int code) {
        this.code = code;
    }
}
