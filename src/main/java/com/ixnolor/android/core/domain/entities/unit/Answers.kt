package com.ixnolor.android.core.domain.entities.unit

import course.model.AnswerEntry
import course.model.AnswerSet

/**
 * The answers given to a question: the entries, and for matrix questions one answer set a child item.
 */
interface Answers : AnswerSet {
    var multipleChoice: Boolean?
    override var order: List<Int>
    fun getAnswers(): List<AnswerEntry>
    fun getChildren(): List<AnswerSet>
}

/** The entry whose key is [key]; null when there is none or [key] is null. */
fun AnswerSet.findAnswerByKey(key: String?): AnswerEntry? = course.model.findAnswerByKey(this, key)

/** The entries split into the 1st, 3rd, 5th... and the 2nd, 4th, 6th... */
fun AnswerSet.partitionAnswers(): Pair<List<AnswerEntry>, List<AnswerEntry>> = course.model.partitionAnswers(this)
