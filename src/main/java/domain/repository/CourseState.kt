package domain.repository

import course.progress.Course

/** The stored course a course load asked for: empty ([course] null) when not loaded or not stored. */
class CourseState {
    @JvmField var courseId: Int = 0
    @JvmField var course: Course? = null
}
