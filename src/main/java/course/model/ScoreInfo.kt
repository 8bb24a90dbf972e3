package course.model

/**
 * An instructor's grade (InstructorReplyDb) as the ILT session screen reads it: score and
 * comments, plus the maximum score; each may be null.
 */
interface ScoreInfo {
    fun getScore(): Int?
    fun total(): Int?
    fun getComments(): String?
}
