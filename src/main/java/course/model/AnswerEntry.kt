/*
 * One answer: its key and value, text, nullable correctness and position.
 */
package course.model

interface AnswerEntry {
    val key: String
    val value: String
    fun text(): String
    fun isCorrect(): Boolean?
    fun setValue(data: String)
    fun getPosition(): Int?
}
