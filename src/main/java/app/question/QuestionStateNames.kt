package app.question

import course.model.AnswerEntry
import course.model.AnswerSet

/** The question's own answers (the choices it offers). */
val course.model.Unit.answers: AnswerSet?
    get() = answers()

val AnswerSet.answerList: List<AnswerEntry>
    get() = answers()

/** The question's text: HTML, Base64-encoded. */
val course.model.Unit.html: String?
    get() = text()
