/*
 * Immutable pairing of a unit id with its server-coded ProgressState, both stored as given, so
 * either may be null.
 */
package progress;

/** The stored progress of one unit. */
public class UnitProgress {
    private final Integer unitId;
    private final ProgressState state;

    public UnitProgress(Integer unitId, ProgressState state) {
        this.unitId = unitId;
        this.state = state;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public ProgressState getState() {
        return state;
    }
}
