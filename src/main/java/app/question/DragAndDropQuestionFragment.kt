/*
 * Shows a drag-and-drop question, with the question HTML in one expandable view and the answer
 * area in a second, above a submit button. Each refresh signal is moved to the main-thread
 * scheduler, turned into HTML by the answer tracker, and passed to QuestionHtmlHandler, which
 * posts a renderer holding this fragment. The height getters and setPeekHeight serve the base
 * class's peek-height logic, and both expandable views call adjustPeekHeight whenever their height
 * changes.
 */
package app.question

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.quiz.feedback.BaseQuestionFragment
import app.quiz.feedback.QuestionHostFragment
import app.quiz.feedback.addDisposable
import app.quiz.feedback.asObservable
import app.util2.decodeBase64
import app.rx2.shareStartingWith
import app.rx2.subscribeNext
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.recorder.HtmlFormatter
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

class DragAndDropQuestionFragment :
    BaseQuestionFragment(R.layout.fragment_question_drag_and_drop) {

    val bindingQuestion by FragmentViewBindingDelegate(this, ExpandableTextBindFunction)
    val binding by FragmentViewBindingDelegate(this, DragAndDropBindFunction)
    private val bindingSubmit by FragmentViewBindingDelegate(this, SubmitButtonBindFunction)
    val answerTracker by viewModel<DragDropAnswerTracker>()
    override val answerState: QuestionHostFragment
        get() = answerTracker
    override val submitButton: QuestionSubmitButton get() = bindingSubmit.buttonSubmit
    val service by inject<HtmlFormatter>()
    /**
     * A BehaviorSubject keeps the latest signal, so the subscription made in onViewCreated still
     * gets a refresh that was emitted earlier.
     */
    private val refreshSubject = BehaviorSubject.create<Unit>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the question state, question or HTML is null, the view gets an empty string;
        // otherwise the HTML is decoded from Base64 first.
        bindingQuestion.expandableQuestion.html = answerTracker.questionState?.question?.html?.decodeBase64() ?: ""
        // The callbacks stored on the views hold only a weak reference to this fragment, so they
        // do not keep it alive and do nothing once it has been collected.
        with(WeakReference(this)) {
            bindingQuestion.expandableQuestion.onHeightChanged = { get()?.adjustPeekHeight() }
            binding.expandableAnswer.onHeightChanged = { get()?.adjustPeekHeight() }
        }
        addDisposable(
            refreshSubject.share()
                .asObservable()
                .observeOn(answerTracker.schedulers.mainThread())
                .map { answerTracker.buildHtml() }
                .shareStartingWith("")
                .subscribeNext(
                    QuestionHtmlHandler(
                        this
                    )
                )
        )
        // A first signal is sent so that the HTML is built as soon as the subscription exists.
        refreshSubject.onNext(Unit)

    }

    // Space above the submit button, minus the margins and paddings of the question and answer views.
    override fun getAvailableHeight(): Int
        = try {
            // The nested run blocks bring the three bindings and both expandable views into scope.
            // Example: with the submit container at y 1200, root paddings of 16 and 16, margins of
            // 8 above and below each view, and paddings of 4 on each side of each view, the result
            // is 1200 - 32 - 16 - 8 - 16 - 8 = 1120.
            bindingQuestion.run {
                bindingSubmit.run {
                    binding.run {
                        expandableQuestion.run {
                            expandableAnswer.run {
                                (submitContainer.y.toInt() - root.paddingTop - root.paddingBottom - (expandableQuestion.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin.orZero() -
                                        (expandableQuestion.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin.orZero() - expandableQuestion.paddingTop -
                                        expandableQuestion.paddingBottom - (expandableAnswer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin.orZero() -
                                        (expandableAnswer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin.orZero() - expandableAnswer.paddingTop -
                                        expandableAnswer.paddingBottom)
                            }
                        }
                    }
                }
            }
        } catch (exception: Throwable) {
            // Any exception while reading the views, for example when no view is bound, gives
            // null, which orZero then maps to the returned Int.
            null
        }.orZero()
    /**
     * This returns the answer view's content height, read in the same guarded way as the other
     * getters.
     */
    override fun getHeaderHeight(): Int = try {
        binding.expandableAnswer.contentHeight
    } catch (exception: Throwable) {
        null
    }.orZero()
    override fun getContentHeight(): Int = try {
        bindingQuestion.expandableQuestion.contentHeight
    } catch (exception: Throwable) {
        null
    }.orZero()


    /**
     * Only the question view gets the new maximum height, and the flag decides whether tapping it
     * expands or contracts it.
     */
    override fun setPeekHeight(peekHeight: Int, enableTapToExpandContract: Boolean) {
        bindingQuestion.expandableQuestion.setMaxHeightAndRefresh(peekHeight)
        bindingQuestion.expandableQuestion.enableTapToExpandContract = enableTapToExpandContract
    }

}
