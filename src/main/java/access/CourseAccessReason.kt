package access

/** Why the server refused a course: the error type of its answer. */
typealias CourseAccessReason = app.error.ErrorType
