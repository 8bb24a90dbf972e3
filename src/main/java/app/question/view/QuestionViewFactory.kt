/*
 * Chooses a question fragment by the unit's question type and prepares it with the given flags and
 * answers. Random and untyped units get no fragment and yield null. Every other type gets a new
 * fragment, which is initialised before it is returned. When no answer set is passed, an empty
 * AnswersJson is created, set to keep order only for drag-and-drop and ordering questions.
 */
package app.question.view

import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import course.model.AnswerSet
import course.model.QuestionType
import course.model.Unit
import app.discussion.likert.LikertScaleFragment
import app.ordering.QuestionOrderFragment
import app.question.DragAndDropQuestionFragment
import app.question.choice.MultipleChoiceQuestionFragment
import app.quiz.feedback.QuestionFragment
import app.ui.fillgaps.FillTheGapsFragment
import freetext.FreeTextQuestionFragment

class QuestionViewFactory : QuestionViewCreator {

    override fun create(
            question: Unit,
            readOnly: Boolean,
            showHint: Boolean,
            answerSet: AnswerSet?,
    ): QuestionView? {

        // This when is used as an expression without an else branch, so it must cover every
        // QuestionType plus null. Adding a type therefore needs a branch here. FreeText and
        // ExtendedFreeText share one fragment.
        val fragment: QuestionFragment? = when (question.questionType) {
            QuestionType.Random, null -> null
            QuestionType.MultipleOne -> MultipleChoiceQuestionFragment()
            QuestionType.Match -> FillTheGapsFragment()
            QuestionType.FreeText, QuestionType.ExtendedFreeText -> FreeTextQuestionFragment()
            QuestionType.DragAndDrop -> DragAndDropQuestionFragment()
            QuestionType.Order -> QuestionOrderFragment()
            QuestionType.LikertScale -> LikertScaleFragment()
        }

        if (fragment != null) {
            // Example: an Order question with no answers gets an AnswersJson with keepOrder true.
            // A MultipleOne question gets one with keepOrder false.
            @Suppress("NAME_SHADOWING")
            val answerSet = answerSet ?: AnswersJson().also { answer ->
                answer.keepOrder = question.questionType == QuestionType.DragAndDrop ||
                        question.questionType == QuestionType.Order
            }

            // initState runs before the return, so callers receive the fragment already bound to
            // the question.
            fragment.initState(question, readOnly, showHint, answerSet)
        }
        // Random and untyped questions have no view, so this returns null for them
        return fragment
    }

}
