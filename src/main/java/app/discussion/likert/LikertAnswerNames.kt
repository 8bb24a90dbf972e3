package app.discussion.likert

import app.quiz.feedback.QuestionHostFragment
import app.quiz.feedback.QuestionState
import course.model.AnswerEntry
import course.model.AnswerSet
import course.model.UnitItem

/** The answer sets of the question's items (one a Likert row). */
fun AnswerSet.getChildren(): List<AnswerSet> = items().map { it.answers() }

/** A row's answers: the row's answer set itself. */
fun AnswerSet.getAnswers(): AnswerSet = this

fun AnswerEntry.getValue(): String = value

fun AnswerEntry.getKey(): String = key

fun UnitItem.getAnswers(): AnswerSet? = answers()

/** The Likert question's rows. */
fun course.model.Unit.getChildQuestions(): List<UnitItem> = items()

fun QuestionHostFragment.getState(): QuestionState? = state

fun UnitItem.getId(): Int? = id
