package course.model

/**
 * id here is a String, unlike the Int ids of most models.
 */
interface ContentRef {
    val id: String
    fun kind(): String
    fun totals(): Totals
}
