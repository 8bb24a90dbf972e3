/*
 * A read-only collection of course summaries given as CourseRef entries.
 */
package app.training.stats

interface CourseList {
    val courses: List<CourseRef>
}
