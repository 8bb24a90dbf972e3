package app.model3

import course.GradeInfo
import io.realm.RealmObject

/**
 * Realm-backed GradeInfo. Each grade stays null until set, and each getter returns its field
 * unchanged.
 */
open class GradeRecord : RealmObject(), GradeInfo {
    private var midtermGrade: Int? = null
    private var finalGrade: Int? = null
    private var quizGrade: Int? = null
    private var examGrade: Int? = null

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
