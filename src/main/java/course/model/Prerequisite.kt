package course.model

/**
 * One prerequisite of a unit rule; it is read through Counts.
 */
interface Prerequisite : Counts
