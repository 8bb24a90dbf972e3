package course.model

/**
 * total and done are nullable, so a null count differs from zero.
 */
interface Counts {
    fun label(): String
    fun total(): Int?
    fun done(): Int?
}
