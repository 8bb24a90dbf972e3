package model;

import course.progress.CompletionStatus;

/**
 * A learner's course as the course list and the course details read it (stored as CourseDb,
 * app.model3.CourseEntity). Declared in Java so that Kotlin callers may read its values as
 * properties (course.name) as well as through the getters (course.getName()).
 */
public interface Course {
    int getId();

    String getName();

    String getTitle();

    String getDescription();

    String getImageUrl();

    /** The course's category; the course list puts a header over each run of one category. */
    Integer getCategoryId();

    String getCategoryName();

    /** How much of the course is done, in percent. */
    Integer getProgress();

    CompletionStatus getCompletionStatus();

    /** A locked course: the list shows the course-unavailable dialog instead of opening it. */
    boolean getUnavailable();

    /** The unit a tap on the course resumes, when there is one. */
    Integer getPrimaryUnitId();

    /** The unit a tap opens when there is no unit to resume. */
    Integer getSecondaryUnitId();
}
