package checks;

import app.content.ContentTypes;
import course.model.Course;

/** The unit checks as the merged classes call them; each is ContentTypes' own. */
public final class UnitChecks {
    private UnitChecks() {
    }

    public static boolean isPlaceholder(Course unit) {
        return ContentTypes.isPlaceholder(unit);
    }

    public static boolean isBlank(Course unit) {
        return ContentTypes.isBlank(unit);
    }

    public static boolean isHiddenFromLearner(Course unit) {
        return ContentTypes.isHiddenFromLearner(unit);
    }
}
