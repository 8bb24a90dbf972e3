/*
 * A submission's id, reference, rank, timing, weight, outcome, attempts and input mode, with its
 * node tree and content holder.
 */
package course.model

interface Submission {
    val id: Int
    fun ref(): String?
    fun rank(): Int?
    fun timestamp(): Long?
    fun duration(): Long
    fun weight(): Float?
    fun outcome(): OutcomeStatus?
    fun attempts(): Int?
    fun inputMode(): InputMode?
    fun nodes(): List<Node>
    fun holder(): ContentHolder?
}
