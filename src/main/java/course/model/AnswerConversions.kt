package course.model

import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson

/** The set's entries, in their order. */
fun AnswerSet.getEntries(): List<AnswerEntry> = answers()

/** The entry in the form sent to the server: its key and value. */
fun AnswerEntry.toAnswerJson(): AnswerJson = this as? AnswerJson ?: AnswerJson().also {
    it.setKey(key)
    it.setValue(value)
}

/** The set in the form sent to the server: its entries, in order, and its order. */
fun AnswerSet.toAnswersJson(): AnswersJson = this as? AnswersJson ?: AnswersJson().also { json ->
    json.setAnswers(answers().map { it.toAnswerJson() })
    json.order = order
}
