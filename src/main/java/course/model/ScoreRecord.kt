package course.model

/**
 * Both score and passed are nullable and settable, including back to null.
 */
interface ScoreRecord {
    fun score(): Int?
    fun setScore(score: Int?)
    fun isPassed(): Boolean?
    fun setPassed(passed: Boolean?)
}
