/*
 * Wraps a syllabus; Submission.holder() returns one of these.
 */
package course.model

interface ContentHolder {
    fun syllabus(): Syllabus
}
