package course.model

/**
 * Most numbers are nullable, including minScore, maxScore and attempts; id, name and description
 * are not.
 */
interface LessonItem {
    val id: Int
    val name: String
    val description: String
    fun code(): String
    fun kind(): String
    fun count(): Int?
    fun path(): String
    fun url(): String
    fun duration(): Int?
    fun startDelay(): Int?
    fun endDelay(): Int?
    fun label(): String
    fun extra(): String
    fun namedEntity(): NamedEntity
    fun sessionFormat(): SessionFormat
    fun isRequired(): Boolean?
    fun order(): Int?
    fun position(): Int?
    fun minScore(): Int?
    fun maxScore(): Int?
    fun attempts(): Int?
}
