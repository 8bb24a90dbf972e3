/*
 * Wraps a SCORM unit's run-time details, which details() returns.
 */
package course.model

interface DetailsHolder {
    fun details(): CourseDetails
}
