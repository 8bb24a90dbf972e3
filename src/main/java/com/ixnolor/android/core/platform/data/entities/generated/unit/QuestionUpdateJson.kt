/*
 * Sends a question's id and answers, with nested updates of the same shape in items.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

class QuestionUpdateJson {
    @JvmField var id: Int? = null
    @JvmField var answers: AnswersJson? = null
    @JvmField var items: List<QuestionUpdateJson>? = null
}
