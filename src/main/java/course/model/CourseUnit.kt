package course.model

/** A course's unit under the name the course repository and the units facade give it: the unit is [Course] here. */
typealias CourseUnit = Course
