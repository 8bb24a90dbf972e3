/*
 * Holds one answer option as an AnswerEntry, read from JSON that includes "key" and "value". It
 * exposes non-null views of its nullable fields.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import course.model.AnswerEntry

class AnswerJson : AnswerEntry {
    private var id: String? = null
    @com.squareup.moshi.Json(name = "key") private var answerKey: String? = null
    @com.squareup.moshi.Json(name = "value") private var answerValue: String? = null
    private var text: String? = null
    private var correct: Boolean? = null
    private var position: Int? = null

    fun getId(): String? = id
    fun setId(id: String?) { this.id = id }
    /**
     * Falls back from the stored key to the id and then to an empty string; with key null and id
     * "3", the key reads "3".
     */
    override val key: String get() = answerKey ?: id ?: ""
    fun setKey(key: String?) { answerKey = key }
    override val value: String get() = answerValue ?: ""
    override fun setValue(data: String) { answerValue = data }
    /**
     * Gives an empty string when there is no text, while isCorrect and getPosition pass null
     * through.
     */
    override fun text(): String = text ?: ""
    override fun isCorrect(): Boolean? = correct
    override fun getPosition(): Int? = position
}
