package app.discussion.likert

import course.model.getEntries
import app.rx2.subscribeNext
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.quiz.feedback.BaseQuestionFragment
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.rx2.SharedStream
import app.rx2.addTo
import app.rx2.share
import app.rx2.startWith
import app.util.getVerticalSpacing
import app.util2.Base64Utils
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentQuestionExpandableTextBinding
import com.ixnolor.android.application.databinding.FragmentQuestionLikertScaleBinding
import com.ixnolor.android.application.databinding.FragmentQuestionSubmitButtonBinding
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import java.lang.ref.WeakReference

/**
 * Controller that builds a 'likert' view.
 * Hosts also a 'question' and a 'Submit' button.
 */
class LikertScaleFragment : BaseQuestionFragment(R.layout.fragment_question_likert_scale) {

    // view model (injected)
    private val viewModel: LikertViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ViewModelInjector(this))

    // view model responsible to track the question + answer states (injected)
    override val answerState: LikertViewModel
        get() = viewModel

    // question expandable text views binding
    private val bindingQuestion: FragmentQuestionExpandableTextBinding by FragmentViewBindingDelegate(this, ExpandableTextBinder)

    // likert binding
    private val binding: FragmentQuestionLikertScaleBinding by FragmentViewBindingDelegate(this, LikertBindingFunction)

    // answer submit button binding
    private val bindingSubmit: FragmentQuestionSubmitButtonBinding by FragmentViewBindingDelegate(this, SubmitButtonBinder)

    // likert question items adapter
    val adapter: QuestionListAdapter by lazy {
        QuestionListAdapter(this)
    }

    // triggers UI updates on answer state changes
    private val refreshSubject: BehaviorSubject<Unit> = BehaviorSubject.create()

    /**
     * Returns the height of the likert items recycler's content.
     *
     * @return Height in pixels.
     */
    override fun getHeaderHeight(): Int {
        // computeVerticalScrollRange gives the recycler's full content height, not its visible
        // height; any failure while reading the views reports 0.
        return try {
            binding.recyclerQuestions.computeVerticalScrollRange()
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * Returns the available height for the likert view.
     * It is calculated from the start of the layout to the top of the submit button container.
     * Reduced by the vertical spacing.
     *
     * @return Height in pixels.
     */
    override fun getAvailableHeight(): Int {
        return try {
            // The top of the submit container minus three spacings; e.g. y=1200 with spacings 32,
            // 16 and 24 leaves 1128 pixels.
            bindingSubmit.submitContainer.y.toInt()
                .minus(binding.root.getVerticalSpacing())
                .minus(bindingQuestion.expandableQuestion.getVerticalSpacing())
                .minus(binding.recyclerQuestions.getVerticalSpacing())
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * Returns the height of the likert view.
     * It is calculated by the content height of the question view + the vertical margins of the likert questions recycler.
     *
     * @return Content height in pixels.
     */
    override fun getContentHeight(): Int {
        return try {
            // Margins count only when the recycler has MarginLayoutParams; e.g. content 400 with
            // margins 16 and 8 gives 424.
            bindingQuestion.expandableQuestion.contentHeight
                .plus(binding.recyclerQuestions.layoutParams.run { (this as? ViewGroup.MarginLayoutParams)?.topMargin } ?: 0)
                .plus(binding.recyclerQuestions.layoutParams.run { (this as? ViewGroup.MarginLayoutParams)?.bottomMargin } ?: 0)
        } catch (e: Throwable) {
            0
        }
    }

    // question submit button
    override val submitButton: QuestionSubmitButton
        get() = bindingSubmit.buttonSubmit

    // configures the question's expandable text view
    fun setupQuestionText(collapsedHeight: Int, tapToExpandEnabled: Boolean) {
        bindingQuestion.expandableQuestion.setMaxHeightAndRefresh(collapsedHeight)
        bindingQuestion.expandableQuestion.enableTapToExpandContract = tapToExpandEnabled
    }

    // binds and updates view on answer modifications
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A dead observer cannot take listeners, so the view is left unbound.
        view.viewTreeObserver.run {
            if (!isAlive) {
                return
            }

            // Binding waits for the first layout pass so that recyclerQuestions.measuredWidth is
            // known when the option orientation is chosen.
            addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    try {
                        // bind data to views
                        bindQuestionState(this@LikertScaleFragment)

                        // update views based on answer update
                        subscribeToUpdates(this@LikertScaleFragment)
                    } catch (e: Throwable) {
                    }

                    // remove global layout listener
                    try {
                        // Runs even if binding failed, so binding and subscribing happen at most
                        // once per view and no duplicate subscriptions are added to disposables.
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } catch (e: Throwable) {
                    }
                }
            })
        }
    }

    /**
     * These helpers take the fragment explicitly and keep no reference to it.
     */
    companion object {

        // binds question + answer states into the provided fragment view
        private fun bindQuestionState(fragment: LikertScaleFragment) {
            fragment.run {
                // configure answers view
                binding.recyclerQuestions.run {
                    // layout and adapter
                    layoutManager = LinearLayoutManager(fragment.context)
                    // This is written as fragment.adapter because a bare adapter here would
                    // resolve to the RecyclerView's own property.
                    adapter = fragment.adapter
                }

                // prepare adapter from discussion state
                val firstChildQuestionAnswerEntries = answerState.getState()?.question
                    ?.getChildQuestions()
                    .orEmpty()

                // prepare adapter data
                val answersOptions = firstChildQuestionAnswerEntries
                    .firstOrNull()?.getAnswers()?.getEntries().orEmpty()

                // measure the widest answer option as a single line of text
                val measuredOptionWidth = run {
                    // Options are measured with the answer text style so that the widths match the
                    // rendered options.
                    val optionMeasuredViewWidth = ContextThemeWrapper(binding.root.context, R.style.IxnoLorTheme2_LikertAnswerText)

                    // Each option is measured at its natural width; e.g. 80, 120 and 95 give 120.
                    // With no options the result is 0, which forces vertical layout.
                    answersOptions.fold(0) { acc, next ->
                        val measuredViewWidth = TextView(optionMeasuredViewWidth).run {
                            maxLines = 1
                            text = next.getValue()

                            this
                        }.run {
                            // UNSPECIFIED lets each option take its natural one-line width with no
                            // parent constraint.
                            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

                            measuredWidth
                        }

                        // get maximum width
                        maxOf(acc, measuredViewWidth)
                    }
                }

                // lay the options out horizontally (0) only when all of them fit side by side, else vertically (1)
                val optionsOrientation =
                    if (answersOptions.isNotEmpty() && measuredOptionWidth > 0 &&
                        answersOptions.size * measuredOptionWidth <= binding.recyclerQuestions.measuredWidth
                    ) 0 else 1

                // configure adapter
                adapter.run {
                    orientation = optionsOrientation
                    measuredWidth = measuredOptionWidth

                    // Items are replaced wholesale with the child questions on every bind.
                    items.clear()
                    items.addAll(firstChildQuestionAnswerEntries)

                    // no selection yet for any item
                    if (selectedAnswers == null) {
                        // Selections already held by the adapter survive a view rebind; -1 means
                        // the item has no selection.
                        selectedAnswers = Array(firstChildQuestionAnswerEntries.size) { -1 }
                    }

                    notifyDataSetChanged()
                }

                // get question expandable text view
                val questionTextView = bindingQuestion.expandableQuestion

                // bind html data
                val questionHtml = answerState.getState()
                    ?.question?.getText()
                    ?.let { Base64Utils.decodeBase64(it) }
                    .orEmpty()

                // update view
                questionTextView.html = questionHtml
                // A weak reference keeps the text view's callback from holding the fragment alive.
                questionTextView.onHeightChanged = HeightChangedCallback(WeakReference(this))
            }
        }

        // triggers UI updates on likert answer changes
        private fun subscribeToUpdates(fragment: LikertScaleFragment) {
            val refreshEvents = fragment.refreshSubject.share()

            // intercept entry selection updates
            val refreshUiUpdates = fragment.adapter.selectionEvents
                .startWith(-1 to -1)

            // Refresh and answer-set events become selection arrays for SelectionUpdater.
            // Selection events only rewrite viewModel.answers and are then dropped by
            // AlwaysFalsePredicate. The startWith seed fails IndicesValidPredicate and changes
            // nothing.
            val viewModel = fragment.answerState

            // refresh UI on refresh, on answer updates and on selection events
            SharedStream.merge(
                refreshEvents.map(ScaleOptionsProvider(viewModel)),
                viewModel.answersSetSubject.share(),
                // store the answers built from valid selections; these events never reach the view
                refreshUiUpdates
                    .filter(IndicesValidPredicate)
                    .doOnNext(SelectionAnswerMapper(viewModel))
                    .filter(AlwaysFalsePredicate)
                    .map(ScaleOptionsMapper(viewModel)),
                null
            )
                .subscribeNext(SelectionUpdater(fragment))
                .addTo(fragment.disposables)

            // prepare view and bind current data to it
            fragment.refreshSubject
                .onNext(Unit)
        }
    }
    override fun setPeekHeight(peekHeight: Int, canHideHeader: Boolean) = setupQuestionText(peekHeight, canHideHeader)
}
