package app.model4

import course.model.TimeRange
import io.realm.RealmObject

/**
 * Counts and elapsedMillis default to zero until they are set.
 */
open class AnswerStats : RealmObject(), TimeRange {
    var correctAnswers : Int = 0
    var incorrectAnswers : Int = 0
    var elapsedMillis : Long = 0

    override val correct get() = correctAnswers

    override val elapsed get() = elapsedMillis

    override val incorrect get() = incorrectAnswers
}
