package course

/**
 * The grades of a course; each one may be missing.
 */
interface GradeInfo {
    fun getFinalGrade(): Int?
    fun getQuizGrade(): Int?
    fun getMidtermGrade(): Int?
    fun getExamGrade(): Int?
}
