package app.discussion.likert

import androidx.recyclerview.widget.DiffUtil
import course.model.AnswerEntry
import course.model.AnswerSet
import course.model.UnitItem
import io.reactivex.rxjava3.functions.Consumer

/** The row's title: HTML, Base64-encoded. */
val UnitItem.title: String?
    get() = title()

/** The answers the row offers (the scale's options). */
val UnitItem.answerSet: AnswerSet?
    get() = answers()

val AnswerSet.answers: List<AnswerEntry>
    get() = answers()

/** The question's text: HTML, Base64-encoded. */
fun course.model.Unit.getText(): String? = text()

/** The changes to [newSelection], one selected answer index a row. */
fun SelectionDiffCallback(adapter: QuestionListAdapter, newSelection: Array<Int>): DiffUtil.Callback =
    SelectionDiffCallback(adapter, newSelection.map<Int, Int?> { it }.toTypedArray())

/** A row's answer tap: keeps the answer as the row's selection and reports (row, answer). */
class AnswerSelectionConsumer(private val adapter: QuestionListAdapter, private val position: Int) : Consumer<Int> {
    override fun accept(answerIndex: Int) {
        adapter.selectedAnswers?.let { if (position < it.size) it[position] = answerIndex }
        adapter.selectionSubject.onNext(position to answerIndex)
    }
}
