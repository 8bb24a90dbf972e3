package model.section

// Names that first-commit imports use for classes that stand elsewhere in the tree or in a library.
typealias CourseProgress = app.model4.CourseProgress
typealias Assignment = course.model.Assignment
