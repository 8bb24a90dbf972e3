/*
 * Read-only shape of a course entry: a nullable id, a title and a description.
 */
package app.course.model

interface CourseItem {
    val id: Int?
    val title: String
    val description: String
}
