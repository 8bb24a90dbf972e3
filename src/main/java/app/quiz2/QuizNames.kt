package app.quiz2

/** The unit's id, as the unit page loader looks a unit up in its course. */
val course.model.Course.unitId: Int get() = id

/** The answer set's entries, as the answer validator reads them. */
val course.model.AnswerSet.entries: List<course.model.AnswerEntry> get() = answers()

/** The question's correct answers. */
val course.model.Unit.correctAnswerSet: course.model.AnswerSet? get() = correctAnswers()

/** The question's options. */
val course.model.Unit.policy: course.model.Policy? get() = policy()

/** The question's text as stored (Base64). */
val course.model.Unit.encodedContent: String? get() = text()

/** An answer's text. */
val course.model.AnswerEntry.text: String get() = text()

/** An answer's points (its position in the answer set). */
val course.model.AnswerEntry.position: Int? get() = getPosition()

/** Whether the answer is a correct one; null when the server did not say. */
val course.model.AnswerEntry.isCorrect: Boolean? get() = isCorrect()
