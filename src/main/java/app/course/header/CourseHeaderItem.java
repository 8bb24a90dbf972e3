package app.course.header;

import course.progress.CompletionStatus;
import model.Course;

/**
 * The course at the head of the course details: the course itself (every value is the course's),
 * whether it comes from a load (a placeholder handed over from the course list does not), and
 * whether it is the screen's first load.
 */
public final class CourseHeaderItem implements Course {
    public final Course course;
    public final boolean loaded;
    /** True only for the first course the screen loads. */
    public boolean firstLoad;

    public CourseHeaderItem(Course course, boolean loaded) {
        this.course = course;
        this.loaded = loaded;
    }

    @Override
    public int getId() {
        return course.getId();
    }

    @Override
    public String getName() {
        return course.getName();
    }

    @Override
    public String getTitle() {
        return course.getTitle();
    }

    @Override
    public String getDescription() {
        return course.getDescription();
    }

    @Override
    public String getImageUrl() {
        return course.getImageUrl();
    }

    @Override
    public Integer getCategoryId() {
        return course.getCategoryId();
    }

    @Override
    public String getCategoryName() {
        return course.getCategoryName();
    }

    @Override
    public Integer getProgress() {
        return course.getProgress();
    }

    @Override
    public CompletionStatus getCompletionStatus() {
        return course.getCompletionStatus();
    }

    @Override
    public boolean getUnavailable() {
        return course.getUnavailable();
    }

    @Override
    public Integer getPrimaryUnitId() {
        return course.getPrimaryUnitId();
    }

    @Override
    public Integer getSecondaryUnitId() {
        return course.getSecondaryUnitId();
    }
}
