package app.content

import course.model.QuestionType

/**
 * The question types a unit may hold under modern content: those the question screens can show
 * (a Random question has no screen). Likert scales belong to surveys only.
 */
object QuestionTypes {
    val standard = listOf(
        QuestionType.MultipleOne,
        QuestionType.Match,
        QuestionType.FreeText,
        QuestionType.ExtendedFreeText,
        QuestionType.DragAndDrop,
        QuestionType.Order,
    )

    val surveyAllowed = standard + QuestionType.LikertScale
}
