/*
 * Base for question screens shown in a sheet-like layout: subclasses report header, content and
 * available heights and apply a peek height. On each resume a one-shot pre-draw listener calls
 * adjustPeekHeight once layout sizes are known, and the submit button is wired to the listener
 * given through setOnSubmitListener. initState stores a callback that builds the question state
 * and sets the answers; onViewCreated reads that state to choose the submit button mode. Back
 * presses go to a parent BaseFragment when there is one.
 */
package app.quiz.feedback

import android.os.Bundle
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import app.mapper.postOnMainThread
import app.question.view.QuestionView
import app.ui2.BaseFragment
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import course.model.AnswerSet
import course.model.Unit

abstract class BaseQuestionFragment(
    layoutId: Int
) : BaseFragment(layoutId), QuestionView {

    private var submitListener: (() -> kotlin.Unit)? = null
    private val collapseRatio = 0.3f

    override fun setOnSubmitListener(listener: () -> kotlin.Unit) {
        submitListener = listener
    }

    /**
     * A parent BaseFragment decides the result; otherwise the base handling runs and the press is
     * always reported as handled.
     */
    override fun onBackPressed(): Boolean {
        return when (val parent = parentFragment) {
            is BaseFragment -> {
                parent.onBackPressed()
            }
            else -> {
                super.onBackPressed()
                true
            }
        }
    }

    abstract fun getHeaderHeight(): Int
    abstract fun getContentHeight(): Int
    abstract fun getAvailableHeight(): Int
    abstract fun setPeekHeight(peekHeight: Int, canHideHeader: Boolean)

    class ViewLayoutRunnable(
        view: View, private val fragment: BaseQuestionFragment
    ) : Runnable {
        override fun run() {
            // Runs once, just before the next draw, when the view's heights are measured.
            fragment.adjustPeekHeight()
        }
    }

    fun initState(question: Unit, survey: Boolean, canSubmit: Boolean, answers: AnswerSet) {
        onCreateCallback = {
            answerState._state = DefaultQuestionState(question, survey, canSubmit)
            answerState.setQuestion(answers)
        }
    }

    /**
     * Example: available 1000, header 200, content 900 overflow (1100), collapsed is 300, so peek
     * is max(800, 300) = 800 with the header hideable; content 250 gives peek 300, not hideable.
     * If everything fits, nothing changes.
     */
    fun adjustPeekHeight() = postOnMainThread {
        try {
            // Only collapse when content and header do not fit into the available height
            if (getContentHeight() + getHeaderHeight() > getAvailableHeight()) {
                val collapsedHeightPx = (getAvailableHeight().toFloat() * collapseRatio).toInt()
                if (getContentHeight() > collapsedHeightPx) {
                    setPeekHeight(maxOf(getAvailableHeight() - getHeaderHeight(), collapsedHeightPx),
                        true)
                } else {
                    setPeekHeight(collapsedHeightPx, false)
                }
            }
        } catch (ignore: Throwable) {
        }
    }

    override fun onResume() {
        super.onResume()

        // Added on every resume, so the peek height is recomputed each time the fragment returns.
        view?.let { OneShotPreDrawListener.add(it, ViewLayoutRunnable(it, this)) }

        submitButton.setOnClickListener {
            // The listener is read at click time, so one set after resume still applies; with none
            // set a click does nothing.
            submitListener?.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only submittable questions change the button; a null state, before the initState
        // callback has run, leaves it as it is.
        if (answerState.state?.canSubmit == true) {
            submitButton.state =
                if (answerState.state?.isSurvey == true)
                    QuestionSubmitButton.ButtonState.SUBMIT_SURVEY
                else
                    QuestionSubmitButton.ButtonState.SUBMIT_TEST
        }
    }

}
