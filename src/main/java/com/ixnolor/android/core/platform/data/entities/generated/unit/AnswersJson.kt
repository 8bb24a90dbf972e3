package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.ixnolor.android.core.domain.entities.unit.Answers
import course.model.AnswerEntry
import course.model.AnswerSet
import course.model.Item

class AnswersJson : Answers {
    private var answers: MutableList<AnswerJson> = mutableListOf()
    private var children: MutableList<ChildAnswerJson> = mutableListOf()
    override var multipleChoice: Boolean? = null
    override var order: List<Int> = emptyList()
    /** Set once the learner has answered (an ordering question counts as answered from the start). */
    var answered: Boolean = false
    /** Whether the answers keep the order the learner put them in (drag-and-drop and ordering questions). */
    var keepOrder: Boolean = false

    override fun items(): List<Item> = children
    override fun isComplete(): Boolean = answers.isNotEmpty() || children.isNotEmpty()
    override fun reorder(order: List<Int>) { this.order = order }
    override fun answers(): List<AnswerEntry> = answers
    override fun getAnswers(): List<AnswerEntry> = answers
    override fun setAnswers(answers: List<AnswerEntry>) { this.answers = answers.map { it as AnswerJson }.toMutableList() }
    fun setAnswerList(answers: List<AnswerEntry>) = setAnswers(answers)
    fun getEntries(): List<AnswerEntry> = answers
    fun setEntries(entries: List<AnswerEntry>) = setAnswers(entries)
    override fun getChildren(): List<AnswerSet> = children.map { it.answers() }
    fun setChildren(children: List<ChildAnswerJson>) { this.children = children.toMutableList() }
}
