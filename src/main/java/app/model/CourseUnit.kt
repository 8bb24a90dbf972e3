package app.model

/** The test unit the test screen loads. */
typealias CourseUnit = course.model.Course
