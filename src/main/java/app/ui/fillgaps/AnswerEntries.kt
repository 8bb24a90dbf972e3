package app.ui.fillgaps

import course.model.AnswerEntry
import course.model.AnswerSet

/** The answer's entries, one a gap. */
val AnswerSet.entries: List<AnswerEntry>
    get() = answers()
