package app.ordering

/** The page's view model, as the page's own code asks for it. */
internal fun QuestionOrderFragment.getAnswerState(): QuestionOrderViewModel = answerState
