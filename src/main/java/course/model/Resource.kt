package course.model

/**
 * A stored interaction (InteractionsDb): its id, kind, prompt, hint, choice, answer and feedback,
 * each nullable.
 */
interface Resource {
    val id: String?
    fun readKind(): String?
    fun readAnswer(): String?
    fun readPrompt(): String?
    fun readHint(): String?
    fun readChoice(): String?
    fun readFeedback(): String?
}
