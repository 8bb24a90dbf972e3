/*
 * A session's format: classroom, webinar or unknown.
 */
package course.model

enum class SessionFormat {
    classroom,
    webinar,
    unknown
}
