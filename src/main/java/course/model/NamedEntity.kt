package course.model

/**
 * Identified by a non-null Int id; every text accessor returns a non-null String.
 */
interface NamedEntity {
    val id: Int
    fun label(): String
    val name: String
    fun alias(): String
    fun slug(): String
}
