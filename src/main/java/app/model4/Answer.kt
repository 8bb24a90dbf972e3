/*
 * Stores one answer as a Realm object behind AnswerEntry; value can be changed from outside only
 * through setValue, and text() gives the explanation, or empty text when none is set.
 */
package app.model4

import course.model.AnswerEntry
import io.realm.RealmObject

open class Answer : RealmObject(), AnswerEntry {
    override var key: String = ""
    final override var value: String = ""
        private set
    var correct: Boolean? = null
    var explanation: String? = null
    @JvmField
    var position: Int? = null

    override fun setValue(data: String) {
        value = data
    }

    override fun text(): String = explanation ?: ""

    override fun isCorrect(): Boolean? = correct

    override fun getPosition(): Int? = position
}
