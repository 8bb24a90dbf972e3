/*
 * Helpers over an answer set: looking up an answer by key, and splitting the answers into
 * alternating pairs.
 */
package course.model

import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson

fun findAnswerByKey(answerSet: AnswerSet, key: String?): AnswerEntry? {
    if (key != null) {
        // Casts to AnswersJson, so any other AnswerSet implementation throws ClassCastException;
        // with duplicate keys the first match wins.
        return (answerSet as AnswersJson).answers().firstOrNull { it.key == key }
    }
    return null
}

fun partitionAnswers(answerSet: AnswerSet): Pair<List<AnswerEntry>, List<AnswerEntry>> {
    val pairStart = mutableListOf<AnswerEntry>()
    val pairEnd = mutableListOf<AnswerEntry>()

    //split the array into two: even positions and the odd positions that follow them
    for (i in 0..answerSet.answers().size - 1 step 2) {
        pairStart.add(answerSet.answers()[i])
        if (answerSet.answers().size > i + 1) {
            pairEnd.add(answerSet.answers()[i + 1])
        }
    }

    return Pair(pairStart, pairEnd)
}
