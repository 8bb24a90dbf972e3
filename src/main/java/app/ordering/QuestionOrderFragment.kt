/*
 * Shows an ordering question: the question text sits in an expandable view, the answers sit in a
 * RecyclerView and are reordered by dragging, and a submit button is below. onViewCreated connects
 * the adapter's drag events to an ItemTouchHelper. It then combines three streams inside the view
 * model's scope: a refresh trigger that loads the question's entries, the view model's answer-set
 * subject, and the adapter's reordered keys, which only write cachedAnswers. Each list that
 * reaches the subscriber replaces the adapter contents and re-runs adjustPeekHeight, which relies
 * on the height overrides.
 */
package app.ordering

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.quiz.feedback.BaseQuestionFragment
import app.rx2.SharedStream
import app.rx2.share
import app.rx2.shareStartingWith
import app.rx2.subscribeNext
import course.model.getEntries
import io.reactivex.rxjava3.subjects.PublishSubject
import app.util.getVerticalSpacing
import app.util2.decodeBase64
import app.util4.addDisposable
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentQuestionExpandableTextBinding
import com.ixnolor.android.application.databinding.FragmentQuestionOrderBinding
import com.ixnolor.android.application.databinding.FragmentQuestionSubmitButtonBinding
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

/**
 * QuestionOrderFragment
 *
 * Fragment showing an ordering question
 * The answers are shown in a list and are put in the desired order
 * by dragging them
 */

class QuestionOrderFragment : BaseQuestionFragment(R.layout.fragment_question_order) {

    //region private members

    private val viewModelLazy by viewModel<QuestionOrderViewModel>()
    private val bindingQuestion by viewBinding(FragmentQuestionExpandableTextBinding::bind)
    private val binding by viewBinding(FragmentQuestionOrderBinding::bind)
    private val bindingSubmit by viewBinding(FragmentQuestionSubmitButtonBinding::bind)
    private val answersAdapter by lazy {
        QuestionAnswerAdapter(this)
    }
    /**
     * The callback gets the same adapter that emits drag requests in onViewCreated, so startDrag
     * acts on rows of that adapter.
     */
    private val touchHelperLazy by lazy {
        ItemTouchHelper(ReorderItemTouchCallback(answersAdapter))
    }

    /**
     * Emits once, at the end of onViewCreated, to load the entries; as a PublishSubject it drops
     * anything sent before a subscriber exists.
     */
    private val refreshSubject = PublishSubject.create<Unit>()

    //endregion

    //region BaseQuestionFragment implementation

    override fun getContentHeight(): Int {
        // Adds the question's content height to the list's top and bottom margins; if any access
        // throws, the catch yields null and the elvis turns it into 0.
        return (try {
            bindingQuestion.expandableQuestion.contentHeight +
                ((binding.recyclerAnswers.getLayoutParams() as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                ((binding.recyclerAnswers.getLayoutParams() as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        } catch (e: Throwable) {
            null
        }) ?: 0
    }

    override fun getAvailableHeight(): Int {
        return (try {
            // Space above the submit button: its container's Y minus the vertical spacing of the
            // root, the question view and the list; an exception gives 0.
            bindingSubmit.submitContainer.getY().toInt() -
                binding.root.getVerticalSpacing() -
                bindingQuestion.expandableQuestion.getVerticalSpacing() -
                binding.recyclerAnswers.getVerticalSpacing()
        } catch (e: Throwable) {
            null
        }) ?: 0
    }

    override fun getHeaderHeight(): Int {
        return (try {
            // Uses the list's full scrollable height, not its visible height, and falls back to 0
            // on failure.
            binding.recyclerAnswers.computeVerticalScrollRange()
        } catch (e: Throwable) {
            null
        }) ?: 0
    }

    override val submitButton: QuestionSubmitButton get() = bindingSubmit.buttonSubmit

    override fun setPeekHeight(peekHeight: Int, enableTapToExpand: Boolean) {
        // Caps the question view at the peek height; the flag decides whether tapping expands or
        // contracts it.
        bindingQuestion.expandableQuestion.setMaxHeightAndRefresh(peekHeight)
        bindingQuestion.expandableQuestion.enableTapToExpandContract = enableTapToExpand
    }

    override val answerState: QuestionOrderViewModel get() = viewModelLazy

    //endregion

    //region Fragment implementation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerAnswers.layoutManager = LinearLayoutManager(this.context)
        binding.recyclerAnswers.adapter = answersAdapter
        touchHelperLazy.attachToRecyclerView(binding.recyclerAnswers)

        // The question text is Base64-decoded into HTML; a missing state, question or text shows
        // an empty string.
        bindingQuestion.expandableQuestion.html = getAnswerState().state?.question?.text()?.decodeBase64().orEmpty()
        // The height callback holds only a weak reference, so the view's lambda does not keep the
        // fragment alive; once the fragment is collected, the call does nothing.
        val fragmentRef: WeakReference<QuestionOrderFragment> = WeakReference(this)
        bindingQuestion.expandableQuestion.onHeightChanged = {
            fragmentRef.get()?.adjustPeekHeight()
        }

        // Each view the adapter emits for dragging starts a drag in the touch helper.
        answersAdapter.viewDragFlow.share().subscribeNext {
            touchHelperLazy.startDrag(it)
        }.addDisposable(disposables)

        val viewModel = getAnswerState()
        with(viewModel) {
            SharedStream.combineLatestThree(
                refreshSubject.share().map {
                    getQuestion().getEntries().map { ans ->
                        ans.key
                    }.getAnswerJsonsForKeys()
                },
                answersSetSubject.share(),
                answersAdapter.answersFlow.shareStartingWith(listOf()).map { keys ->
                    val answers = keys.getAnswerJsonsForKeys()
                    // Each reorder stores the new order as an answered AnswersJson, which
                    // getQuestion then returns; an empty key list stores an empty set, which
                    // getQuestion skips.
                    cachedAnswers = AnswersJson().also { aset ->
                        aset.answered = true
                        aset.setEntries(answers)
                    }
                    // The filter after this map drops every list, so this stream only updates
                    // cachedAnswers and never feeds the subscriber.
                    answers
                }.filter { false } /*filter and suppress objects*/
            ).subscribeNext {
                // Replaces the adapter's list in place and redraws every row, then recomputes the
                // peek height because the list height may have changed.
                answersAdapter.answers.clear()
                answersAdapter.answers.addAll(it)
                answersAdapter.notifyDataSetChanged()
                this@QuestionOrderFragment.adjustPeekHeight()
            }.addDisposable(disposables)
        }

        // Sent after the subscription is made so that the first load reaches it.
        refreshSubject.onNext(Unit)
    }

    //endregion
}
