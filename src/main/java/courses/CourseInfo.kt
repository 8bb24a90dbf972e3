package courses

/** The course a unit page is opened in. */
typealias CourseInfo = course.progress.Course
