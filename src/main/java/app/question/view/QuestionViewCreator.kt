/*
 * Builds the view for a question Unit from readOnly, showHint and an optional answer set; null
 * means no view.
 */
package app.question.view

import course.model.AnswerSet
import course.model.Unit

interface QuestionViewCreator {

    fun create(
            question: Unit,
            readOnly: Boolean,
            showHint: Boolean,
            answerSet: AnswerSet?,
    ): QuestionView?

}
