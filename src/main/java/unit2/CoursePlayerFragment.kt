package unit2

/**
 * The course player screen as the page-completion steps name it: the unit pager.
 */
typealias CoursePlayerFragment = UnitFragment
