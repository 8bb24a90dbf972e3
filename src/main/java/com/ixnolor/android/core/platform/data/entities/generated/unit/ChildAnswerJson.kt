/*
 * Ties a child item's id to its answers. When none are held, answers() builds a new empty
 * AnswersJson on every call and never stores it, so changes made to it are lost.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import course.model.AnswerSet
import course.model.Item

class ChildAnswerJson : Item {
    override var id: Int = 0
    var answers: AnswersJson? = null

    override fun answers(): AnswerSet = answers ?: AnswersJson()
}
