package app.model4

// Names that first-commit imports use for classes that stand elsewhere in the tree or in a library.
typealias CourseItem = app.model2.CourseItem
