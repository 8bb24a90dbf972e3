package app.coursedetails

/** The details screen's state (course placeholder, open sheets), as CourseDetailsFragment names its view model. */
typealias CourseDetailsStateViewModel = CourseDetailsViewModel
