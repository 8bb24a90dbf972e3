package questions;

import java.util.List;

import course.model.Course;

/** The questions of a test or survey unit, as a test's completion counts them. */
public final class QuestionLookup {
    private QuestionLookup() {
    }

    /** The unit's questions as decrypted on the device (its item list); empty while none are stored. */
    public static List getQuestions(Course unit) {
        return unit.getItemList();
    }
}
