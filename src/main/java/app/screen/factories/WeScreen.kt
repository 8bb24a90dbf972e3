package app.screen.factories

/** The course details screen (Route.COURSE_DETAILS), as the course list's commands name it. */
typealias WeScreen = CourseDetailsScreen
