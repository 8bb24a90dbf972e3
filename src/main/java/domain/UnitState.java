package domain;

/**
 * A unit's stored completion as a course's access check reads it (StateMapper): not stored, stored
 * and not completed, or completed.
 */
public abstract class UnitState {
    private UnitState() {
    }

    /** No stored unit has the id. */
    public static final class Missing extends UnitState {
        public static final Missing INSTANCE = new Missing();

        private Missing() {
        }
    }

    /** The stored unit's status is anything but completed (null included). */
    public static final class Incomplete extends UnitState {
        public static final Incomplete INSTANCE = new Incomplete();

        private Incomplete() {
        }
    }

    /** The stored unit is completed. */
    public static final class Completed extends UnitState {
        public static final Completed INSTANCE = new Completed();

        private Completed() {
        }
    }
}
