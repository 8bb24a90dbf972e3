/*
 * Holds one child question: text, title, type, points and order. Its answers, correct answers,
 * given answers and options are strings. It matches QuestionJson except that it has no weight and
 * no children.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

class ChildQuestionJson {
    @JvmField var id: Int? = null
    @JvmField var text: String? = null
    @JvmField var title: String? = null
    @JvmField var type: String? = null
    @JvmField var answers: String? = null
    @JvmField var correctAnswers: String? = null
    @JvmField var givenAnswers: String? = null
    @JvmField var points: Int? = null
    @JvmField var options: String? = null
    @JvmField var order: Int? = null
}
