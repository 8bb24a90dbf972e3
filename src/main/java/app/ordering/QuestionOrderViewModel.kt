/*
 * Keeps an ordering question's current order in cachedAnswers. getQuestion returns the cached
 * order when it has entries and otherwise builds one from the state's answer set. setQuestion
 * replaces the cache and emits the state's original entries on answersSetSubject.
 * getAnswerJsonsForKeys maps entry keys back to answer objects.
 */
package app.ordering

import app.quiz.feedback.QuestionHostFragment
import io.reactivex.rxjava3.subjects.PublishSubject
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import course.model.AnswerEntry
import course.model.AnswerSet
import course.model.toAnswerJson
import course.model.toAnswersJson
import course.model.getEntries

/**
 * ViewModel of an ordering question
 */

class QuestionOrderViewModel : QuestionHostFragment() {

    //region members

    val answersSetSubject = PublishSubject.create<List<AnswerEntry>>()
    /**
     * Written by getQuestion, setQuestion and the fragment's reorder stream; when it is null or
     * empty, the state's default order is used.
     */
    var cachedAnswers: AnswerSet? = null

    //endregion

    //region QuestionHostFragment implementation

    override fun getQuestion(): AnswerSet {
        // If the cache has entries, it is returned as is; otherwise a new answered set built from
        // the state's entries is cached and returned, and that set is empty when the state is
        // null.
        return cachedAnswers?.takeIf { it.getEntries().isNotEmpty() }
            ?: AnswersJson().also { aset ->
                aset.answered = true
                aset.setEntries(
                    state?.question?.answerSet?.toAnswersJson()?.getEntries().orEmpty()
                )
            }.also {
                cachedAnswers = it
            }
    }

    override fun setQuestion(value: AnswerSet?) {
        cachedAnswers = value
        // Emits the state's entries, not those of value, so subscribers get the original order
        // while the cache holds value.
        answersSetSubject.onNext(
            state?.question?.answerSet?.getEntries().orEmpty()
        )
    }

    /**
     * Never missing, so any order, including the untouched initial one, counts as an answer.
     */
    override fun isAnswerMissing(): Boolean = false

    //endregion

    //region answer mapping

    fun List<String>.getAnswerJsonsForKeys(): List<AnswerJson> {
        // Keys ["b","x","a"] with entries a and b give [b, a]: unknown keys drop out, and a
        // repeated key maps to the same entry twice.
        val aentries = state?.question?.answerSet?.getEntries() ?: return emptyList()
        return this.mapNotNull { key ->
            aentries.firstOrNull { it.key == key }?.toAnswerJson()
        }
    }

    //endregion
}
