package app.model

/** The stored download status of one unit, as the download task reads it. */
typealias CourseUnit = course.model.Assignment
