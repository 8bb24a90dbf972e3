package app.quiz.feedback

/** A question page. */
typealias QuestionFragment = BaseQuestionFragment
