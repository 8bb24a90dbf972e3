package unit2

/**
 * The course player's view model as the page-completion steps name it.
 */
typealias CoursePlayerViewModel = SingleUnitViewModel
