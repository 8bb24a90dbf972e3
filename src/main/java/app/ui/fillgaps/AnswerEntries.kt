package app.ui.fillgaps

import course.model.AnswerEntry
import course.model.AnswerSet

/** The answer's entries, one a gap. */
val AnswerSet.entries: List<GapAnswer>
    get() = answers().map(::GapAnswer)

/** A gap's answer: the chosen option's id, read from and written into the answer's entry. */
class GapAnswer(private val entry: AnswerEntry) {
    var value: String
        get() = entry.value
        set(value) = entry.setValue(value)
}
