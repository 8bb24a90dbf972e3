package answering

/** Why an answer is sent. */
enum class AnswerContext {
    /** The answer completes its unit. */
    UNIT_COMPLETION
}
