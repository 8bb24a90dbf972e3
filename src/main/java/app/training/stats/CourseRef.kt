/*
 * A course summary whose title, id, description and slug are all non-null.
 */
package app.training.stats

interface CourseRef {
    val title: String
    val id: Int
    val description: String
    val slug: String
}
