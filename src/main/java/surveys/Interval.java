package surveys;

import java.io.Serializable;

public class Interval implements Serializable {
    /**
     * Number of sessions in the interval.
     * <p>
     * Valid values: integer.
     */
    public int sessionCount;
    /**
     * Number of days in the interval; defaults to 30 when not positive.
     * <p>
     * Valid values: integer.
     */
    public int days;

    /**
     * A non-positive days value is replaced by 30 and stored back, so this getter changes the
     * field.
     */
    public int getDays() {
        if (days <= 0) {
            days = 30;
        }
        return days;
    }
}
