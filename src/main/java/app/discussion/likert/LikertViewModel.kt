package app.discussion.likert

import course.model.getEntries
import app.quiz.feedback.QuestionHostFragment
import io.reactivex.rxjava3.subjects.BehaviorSubject
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import course.model.AnswerSet
import course.model.UnitItem

class LikertViewModel : QuestionHostFragment() {

    // selections built from each new answer set
    val answersSetSubject: BehaviorSubject<Array<Int>> = BehaviorSubject.create()

    // answers
    var answers: AnswerSet = AnswersJson()

    override fun getQuestion(): AnswerSet {
        return answers
    }

    // true while there are no answers or some likert item has no entry with a value
    override fun isAnswerMissing(): Boolean {
        return answers.getChildren().isEmpty() ||
            answers.getChildren().any { answerSet ->
                answerSet.getAnswers()?.getEntries().orEmpty().none {

                    // check for an answer on this likert item
                    it.getValue().isNotEmpty()
                }
            }
    }

    override fun setQuestion(value: AnswerSet?) {
        // Stored before publishing, so subscribers that read answers see the new set.
        answers = value ?: AnswersJson()

        // publish the selection built from the new answers
        answersSetSubject.onNext(
            buildSelection(
                getFirstOptions(),
                value
            )
        )
    }

    // returns the answer set of the first child question
    internal fun getFirstOptions(): AnswerSet? {
        // The first child question's entries serve as the scale for every item.
        return getItems()?.getOrNull(0)?.getAnswers()
    }

    internal fun getItems(): List<UnitItem>? {
        return getState()?.question?.getChildQuestions()
    }

    // returns an array of all child question item selections
    internal fun buildSelection(
        options: AnswerSet?,
        answers: AnswerSet?
    ): Array<Int> {
        val size = getItems()?.size ?: 0

        // check if options are non-existent or answer is not set yet
        if (options == null || options.getChildren() == null || answers == null || size < 1) {
            // Returns a single -1 rather than one entry per item when there is nothing to map.
            return arrayOf(-1)
        }

        // return as many entries as there are question items
        val selection = Array(size) { -1 }

        // iterate child questions (items)
        answers.getChildren().forEachIndexed { childItemIndex, sheetItemContent ->
            // get current question's set
            sheetItemContent.getAnswers()?.getEntries()?.forEach { entry ->
                // scan answer to find the user's selection
                if (entry.getValue() == "on") {
                    // aim answer to the corresponding available option from the answer set
                    val selectedItemIndex = options.getEntries()
                        .indexOfFirst { it.getKey() == entry.getKey() }

                    // Keys missing from the options leave the item at -1. If several entries are
                    // "on", the last match wins.
                    if (selectedItemIndex > -1) {
                        // E.g. option keys [a,b,c] with "b" marked "on" for item 2 give
                        // selection[2] = 1.
                        selection[childItemIndex] = selectedItemIndex
                    }
                }
            }
        }

        return selection
    }
}
