package course.model

/**
 * A stored objective: its id, title and progress totals, each nullable.
 */
interface ContentRef {
    val id: String?
    fun readTitle(): String?
    fun readProgress(): Totals?
}
