/*
 * Holds the answer state for a fill-the-gaps question and receives gap taps from the page's
 * JavaScript. The fragment reads gapsHelper for each gap's options and writes chosen option ids
 * into the entries of question. isAnswerMissing checks those entries against the gap count.
 * openGap is called by the page script and forwards the parsed gap index on
 * pickOptionAtIndexSubject.
 */
package app.ui.fillgaps

import io.reactivex.rxjava3.subjects.PublishSubject
import android.app.Application
import android.webkit.JavascriptInterface
import app.quiz.feedback.QuestionHostFragment
import app.recorder.HtmlFormatter
import app.util2.Logger2
import course.model.AnswerSet
import com.ixnolor.android.core.domain.entities.unit.Answers
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import model.content.ContentIndex
import model.content.ContentIndex.ContentIndexProvider
import app.json.JsonProvider
import app.schedulers.SchedulerProvider

internal class FillTheGapsViewModel
(
    private val log: Logger2,
    private val jsonSerialization: JsonProvider,
    @JvmField val schedulers: SchedulerProvider,
    @JvmField val fillGapsHelperFactory: ContentIndexProvider,
    @JvmField
    val htmlConstants: HtmlFormatter,
    @JvmField
    val application: Application
) : QuestionHostFragment() {

    @JvmField
    var gapsHelper: ContentIndex? = null

    @JvmField
    var html = String()

    val pickOptionAtIndexSubject = PublishSubject.create<Int>()

    @get:JvmName("getAnswers") @set:JvmName("setAnswers")
    var question: Answers = AnswersJson()
        set(value) {
            field = value
            // A warning is logged only when there are fewer entries than gaps; the value is stored
            // either way.
            if (field.entries.count() < (gapsHelper?.items?.count() ?: 0)) {
                log.logDebug("Fill the gaps - Provided answers size does not match question gaps size.", null)
            }
        }

    override fun isAnswerMissing(): Boolean =
        question.entries.count() != (gapsHelper?.items?.count() ?: Int.MAX_VALUE) || question.entries.firstOrNull { it.value.isEmpty() } != null

    @Suppress("unused")
    @JavascriptInterface fun openGap(jsonNumberArray: String?) {
        runCatching {
            // The first map value must be a Double: 2.0 emits gap index 2, and any other type
            // emits nothing. Parse failures are logged rather than thrown back to the page.
            jsonSerialization.fromJson(jsonNumberArray.orEmpty(), Map::class.java)?.let { map ->
                val indexString = map.values.firstOrNull() as? Double
                indexString?.toInt()?.let {
                    pickOptionAtIndexSubject.onNext(it)
                }
            }
        }.onFailure {
            log.logThrowable(it, "Could not parse answer id pairs from Javascript.")
        }
    }
    override fun getQuestion(): AnswerSet = question

    override fun setQuestion(question: AnswerSet?) {
        // A null or non-Answers value is replaced by an empty AnswersJson.
        this.question = question as? Answers ?: AnswersJson()
    }
}
