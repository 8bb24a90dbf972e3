package course.model

/**
 * score and total are nullable, so check both before computing a ratio.
 */
interface ScoreInfo {
    fun score(): Int?
    fun total(): Int?
    fun comment(): String
}
