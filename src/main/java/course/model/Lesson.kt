/*
 * An instructor-led lesson: its identity, code, path and URL, a settable order that
 * OrderComparator sorts by, limits, the instructor, a settable score record, its session format
 * and its session dates.
 */
package course.model

interface Lesson {
    val id: Int
    val name: String
    val description: String
    fun code(): String
    fun path(): String
    fun url(): String
    fun setOrder(order: Int?)
    fun order(): Int?
    fun position(): Int?
    fun duration(): Int?
    fun maxScore(): Int?
    fun namedEntity(): NamedEntity
    fun scoreRecord(): ScoreRecord
    fun setScoreRecord(record: ScoreRecord)
    fun sessionFormat(): SessionFormat
    fun items(): List<LessonItem>
}
