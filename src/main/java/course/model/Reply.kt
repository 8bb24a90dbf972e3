/*
 * An answer to a question, with its text and a nullable score.
 */
package course.model

interface Reply {
    fun question(): Question
    fun text(): String
    fun score(): Int?
}
