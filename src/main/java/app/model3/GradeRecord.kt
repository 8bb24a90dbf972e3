/*
 * Holds four nullable grades as public fields on a Realm row and returns each unchanged through
 * the matching GradeInfo getter; all start null until written.
 */
package app.model3

import course.GradeInfo
import io.realm.RealmObject

open class GradeRecord : RealmObject(), GradeInfo {
    @JvmField var midtermGrade: Int? = null
    @JvmField var finalGrade: Int? = null
    @JvmField var quizGrade: Int? = null
    @JvmField var examGrade: Int? = null

    override fun getFinalGrade(): Int? {
        return finalGrade
    }

    override fun getQuizGrade(): Int? {
        return quizGrade
    }

    override fun getMidtermGrade(): Int? {
        return midtermGrade
    }

    override fun getExamGrade(): Int? {
        return examGrade
    }
}
