/*
 * Runs a paged question test. onViewCreated wires view-model streams for unit loading, errors, the
 * completing overlay and submission results, then emits into refreshSubject to start the first
 * load. Loaded questions fill a TestPagerAdapter in a ViewPager2 with swiping turned off, so pages
 * change only through the previous/next buttons and the submit flow. Each page's QuestionView gets
 * a submit listener that checks, submits or skips past its answer. Answers are copied into
 * viewModel.answers, keyed by page position, before each page change, on pause and before final
 * submission.
 */
package app.quiz

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui2.BaseFragment
import app.download.DownloadKind
import app.feedback.FeedbackContent
import app.feedback.FeedbackTitle
import app.mapping.questionList
import course.model.ContentType
import course.model.Course as CourseUnit
import app.model.StylableQuestionStorage
import app.question.view.QuestionView
import app.rx2.SharedObservables
import app.rx2.SharedStream
import app.quiz.IgnoredErrorHandler
import app.ui.Banner
import app.ui.BottomSheet
import app.ui.DialogHost
import app.util.setColor
import app.util.setVisible
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentTestBinding
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import com.ixnolor.android.core.application.util.view.doWhenKeyboardVisibilityChanges
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

class TestFragment : BaseFragment(R.layout.fragment_test) {
    /**
     * Koin view model; its state object holds the shown question id, last position, fetched unit
     * and feedback sheet state that this fragment reads and writes.
     */
    val viewModel: QuestionViewModel by viewModel()

    val binding: FragmentTestBinding by FragmentViewBindingDelegate(this, FragmentTestBinding::bind)

    private val bannerFactory: Banner.BannerFactory by inject()

    val dialogManager: DialogHost by inject()

    private val feedbackBuilder: BottomSheet.BottomSheetFactory by inject()

    private val answerSynchronizer: IgnoredErrorHandler by inject()

    /**
     * Assigned in onViewCreated; questionCount, currentQuestion and currentFragment all read it,
     * so none of them may run earlier.
     */
    private lateinit var adapter: TestPagerAdapter

    private var snackbar: Banner? = null

    private var feedbackSheet: BottomSheet? = null

    /**
     * Replaced on every checkAnswer call and disposed in onDestroyView.
     */
    private var checkDisposable: Disposable? = null

    /**
     * Holds the per-answer submission started from the submit listener; a new submission disposes
     * the previous one.
     */
    private var saveDisposable: Disposable? = null

    /**
     * Each emission asks unitLoader to load the unit again; onViewCreated emits once after
     * subscribing to start the first load.
     */
    private val refreshSubject = PublishSubject.create<Unit>()

    /**
     * Carries manual or time-up submission requests into testSubmitter, merged with the view
     * model's time-up events.
     */
    private val submitSubject = PublishSubject.create<QuestionViewModel.RefreshTrigger>()

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        // Updates the position label and button states; for example, position 2 of 5 shows "3 / 5"
        // with previous enabled. previouslyShownUnitPosition is recorded even when no question
        // exists at that position.
        override fun onPageSelected(position: Int) {
            val questionId = adapter.questions.getOrNull(position)?.id
            if (questionId != null) {
                viewModel.state.questionId = questionId
                binding.textPosition.text = "${position + 1} / $questionCount"
                binding.buttonPrevious.isEnabled = position > 0
                binding.buttonNext.isEnabled = currentPosition > -1 && currentPosition < questionCount - 1
                // The transaction callback only sees fragments added while it is registered, so
                // the shown page's listener is attached here as well.
                registerSubmitListener(currentFragment as? Fragment)
            }
            viewModel.state.previouslyShownUnitPosition = position
        }
    }

    private val transactionCallback = object : FragmentStateAdapter.FragmentTransactionCallback() {
        // Keeps the base class's post-event listener and attaches the submit listener to each page
        // fragment as the adapter adds it.
        override fun onFragmentPreAdded(fragment: Fragment): FragmentStateAdapter.FragmentTransactionCallback.OnPostEventListener {
            val listener = super.onFragmentPreAdded(fragment)
            registerSubmitListener(fragment)
            return listener
        }
    }

    // -1 while the pager is not available yet
    val currentPosition: Int
        get() {
            var result = -1
            // Any Throwable from reading the binding is swallowed, leaving -1; saveAnswerState,
            // moveNextOrFinish and checkAnswer return early on that value.
            try {
                result = binding.viewPagerUnit.currentItem
            } catch (error: Throwable) {
            }
            return result
        }

    val currentQuestion: StylableQuestionStorage?
        get() = adapter.questions.getOrNull(currentPosition)

    // ViewPager2 tags its page fragments with "f" followed by the item id
    val currentFragment: QuestionView?
        get() {
            val position = currentPosition
            // When no fragment carries that tag, or it is not a QuestionView, the safe cast gives
            // null.
            return childFragmentManager.findFragmentByTag("f" + adapter.getItemId(position)) as? QuestionView
        }

    val questionCount: Int
        get() = adapter.itemCount

    val isCurrentSkippable: Boolean
        get() = viewModel.state.fetchedUnit?.policy?.checkAnswers == true

    val isLinearNavigation: Boolean
        get() = viewModel.state.fetchedUnit?.policy?.freeNavigation != false

    private fun handleError(testError: QuestionViewModel.TestError) {
        // The overlay is hidden first. Exit leaves the screen, Initiation and Snapshot show a
        // dialog, Generic shows its own error and returns an empty message so no second dialog
        // appears, and Unanswered shows a banner.
        setLoading(false)
        val message = when (testError) {
            QuestionViewModel.TestError.Exit -> {
                super.onBackPressed()
                return
            }
            QuestionViewModel.TestError.Initiation -> getString(R.string.test_error_initiation)
            QuestionViewModel.TestError.Snapshot -> getString(R.string.test_error_snapshot)
            is QuestionViewModel.TestError.Generic -> {
                dialogManager.showError(testError.error)
                ""
            }
            is QuestionViewModel.TestError.Unanswered -> {
                val result = testError.result
                if (result is QuestionViewModel.UnansweredResult.UnseenQuestions) {
                    val numbers = result.questionNumbers
                    // With numbers [2, 5, 7] the inserted text is "2, 5", a space, the "and"
                    // string, a space, then "7"; with [4] it is just "4".
                    val text = if (numbers.size > 1) {
                        getString(R.string.test_you_have_not_seen_questions).format(
                            numbers.dropLast(1).joinToString(", ") + " " +
                                getString(R.string.test_you_have_not_seen_questions_and) + " " + numbers.last()
                        )
                    } else {
                        getString(R.string.test_you_have_not_seen_questions).format(numbers.joinToString(", "))
                    }
                    // The previous banner is dismissed so that only one stays on screen.
                    snackbar?.dismiss()
                    snackbar = bannerFactory.create(text, R.drawable.ic_status_not_passed, isCancelable = false)
                }
                return
            }
        }
        if (message.isNotEmpty()) {
            dialogManager.show(message, getString(R.string.test_error_cannot_start))
        }
    }

    private fun onCompletionResult(completed: Boolean) {
        // Results that arrive while the fragment is not visible have no effect.
        if (isVisible) {
            setLoading(false)
            if (completed) {
                // The host comes from a weak reference; its progress is marked completed only when
                // submission reports completion, before the screen closes.
                val host = viewModel.viewReference.get()
                if (host != null) {
                    host.progress.testCompleted = true
                }
                super.onBackPressed()
            }
        }
    }

    private fun onUnitLoaded(unit: CourseUnit) {
        // A unit with no questions, including a null list, closes the screen at once.
        val questions = unit.questionList() ?: emptyList()
        if (questions.isEmpty()) {
            super.onBackPressed()
            return
        }
        adapter.isSurvey = unit.type == ContentType.survey
        // The list is replaced and the adapter notified before it is attached, so the pager has no
        // pages until a unit loads.
        adapter.questions.clear()
        adapter.questions.addAll(questions)
        adapter.notifyDataSetChanged()
        binding.viewPagerUnit.adapter = adapter
        val name = unit.name
        if (name != null && name.isNotEmpty()) {
            binding.toolbarTop.setTitle(unit.name)
        }
        binding.buttonPrevious.visibility = if (isLinearNavigation) View.VISIBLE else View.GONE
        binding.buttonNext.visibility = if (isLinearNavigation) View.VISIBLE else View.GONE
        val reference = WeakReference(this)
        // Lets the view model pull the current answer; the weak reference stops that lambda from
        // keeping the fragment alive.
        viewModel.saveCurrentAnswer = { reference.get()?.saveAnswerState() }
    }

    override fun onBackPressed(): Boolean {
        // Back is ignored while submitting, and surveys leave without asking. Otherwise a confirm
        // dialog is shown and false returned; its "ButtonExit" action is handled by the listener
        // set in onViewCreated.
        if (viewModel.state.isSubmitting) return false
        if (adapter.isSurvey) {
            super.onBackPressed()
            return true
        }
        val context = context
        if (context != null) {
            dialogManager.show(
                getString(R.string.test_exit_confirm_message),
                getString(R.string.test_exit_confirm_title),
                tag = "DialogExit",
                actions = listOf(
                    DialogHost.ActionDialog.DialogAction(
                        context.getString(R.string.dialog_action_cancel),
                        tag = "ButtonDiscard"
                    ),
                    DialogHost.ActionDialog.DialogAction(
                        context.getString(R.string.dialog_action_exit),
                        tag = "ButtonExit"
                    )
                )
            )
            return false
        }
        super.onBackPressed()
        return true
    }

    // Holds the fragment weakly so the page's listener does not leak it
    fun registerSubmitListener(fragment: Fragment?) {
        val reference = WeakReference(this)
        val questionView = if (fragment is QuestionView) fragment else null
        questionView?.setOnSubmitListener {
            // The listener reaches this fragment only through the weak reference and does nothing
            // once it is gone or no question is shown.
            val testFragment = reference.get() ?: return@setOnSubmitListener
            val question = testFragment.currentQuestion ?: return@setOnSubmitListener
            // Surveys need an answer only when policy.mandatory is 1; tests always need one. An
            // empty or missing answer view sets EMPTY_ANSWER and stops.
            val answerRequired = if (testFragment.viewModel.state.fetchedUnit?.type == ContentType.survey) {
                testFragment.viewModel.state.fetchedUnit?.policy?.mandatory == 1
            } else {
                true
            }
            if (answerRequired) {
                val answerView = testFragment.currentFragment?.answerView
                if (answerView == null || answerView.isEmpty()) {
                    testFragment.currentFragment?.submitButton?.setState(QuestionSubmitButton.ButtonState.EMPTY_ANSWER)
                    return@setOnSubmitListener
                }
            }
            val submitsEachAnswer = testFragment.viewModel.state.fetchedUnit?.policy?.submitEachAnswer == true
            // With per-answer submission and isLinearNavigation false, the answer is saved, sent,
            // and the page advances once answerSubmitter emits. Otherwise checkAnswers decides
            // between checking and plain advancing.
            if (submitsEachAnswer && !testFragment.isLinearNavigation) {
                testFragment.saveAnswerState()
                testFragment.saveDisposable?.dispose()
                // A fresh subject per submit is subscribed before onNext, since a PublishSubject
                // does not replay its single emission to later subscribers.
                val trigger = PublishSubject.create<Unit>()
                testFragment.saveDisposable = testFragment.viewModel.answerSubmitter
                    .submit(SharedObservables.share(trigger))
                    .subscribe { testFragment.moveNextOrFinish() }
                trigger.onNext(Unit)
            } else if (testFragment.isCurrentSkippable) {
                testFragment.checkAnswer(question)
            } else {
                testFragment.moveNextOrFinish()
            }
        }
    }

    fun moveToNextQuestion() {
        // With 5 questions this returns from position 4 onward, so only positions 0–3 can advance.
        if (currentPosition > questionCount - 2) return
        saveAnswerState()
        binding.viewPagerUnit.setCurrentItem(currentPosition + 1, true)
    }

    fun moveNextOrFinish() {
        if (currentPosition == -1) return

        // On the last page the answer is saved and ManualRefresh goes into submitSubject, which
        // feeds testSubmitter; earlier pages just advance.
        if (currentPosition == questionCount - 1) {
            val trigger = QuestionViewModel.RefreshTrigger.ManualRefresh
            saveAnswerState()
            submitSubject.onNext(trigger)
            return
        }
        moveToNextQuestion()
    }

    fun updateCountdown() {
        // The countdown is hidden only when there is no limit and time is not up.
        if (!viewModel.hasTimeLimit && !viewModel.timeUp) {
            setCountdownVisible(false)
            return
        }

        setCountdownVisible(true)

        // The time-up submission happens only while resumed; onResume calls this method again, so
        // a paused fragment submits on return.
        if (viewModel.timeUp && isResumed) {
            val trigger = QuestionViewModel.RefreshTrigger.AutoRefresh
            saveAnswerState()
            submitSubject.onNext(trigger)
        }

        // Integer percentage; for example, 45 of 180 seconds gives 4500 / 180 = 25.
        binding.progressCountDown.progress = viewModel.remainingSeconds * 100 / viewModel.initialSeconds
        val context = context ?: return
        binding.progressCountDown.setColor(
            ContextCompat.getColor(context, R.color.progress_failed),
            ContextCompat.getColor(context, R.color.progress_completed)
        )
    }

    fun setCountdownVisible(visible: Boolean) {
        binding.progressCountDown.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showFeedback(
        feedback: String,
        sheetState: BottomSheet.BottomSheetState?
    ) {
        val context = context ?: return
        // The text is kept in state so onResume can reopen the sheet with it.
        viewModel.state.feedbackText = feedback

        feedbackSheet = feedbackBuilder.create(
            content = FeedbackContent(feedback, context, closable = true),
            title = FeedbackTitle(
                getString(R.string.unit_question_feedback_title),
                context,
                true,
                R.drawable.ic_feedback_again
            ),
            initialState = sheetState,
            isInterceptTablet = true
        )
    }

    fun setLoading(isLoading: Boolean) {
        with(binding.overlayLoading) {
            root.setVisible(isLoading, true)
            overlayProgressBar.setVisible(isLoading, true)
            // The completing message is set on every call, including when the overlay is hidden.
            tvOverlayMessage.text = getString(R.string.test_completing)
        }
    }

    override fun onPause() {
        super.onPause()
        // Callbacks are registered only while resumed; the current answer is saved so leaving the
        // screen keeps it.
        binding.viewPagerUnit.unregisterOnPageChangeCallback(pageChangeListener)
        adapter.unregisterFragmentTransactionCallback(transactionCallback)
        saveAnswerState()
    }

    override fun onResume() {
        super.onResume()
        binding.viewPagerUnit.registerOnPageChangeCallback(pageChangeListener)
        adapter.registerFragmentTransactionCallback(transactionCallback)
        updateCountdown()
        val sheetState = viewModel.state.feedbackSheet
        // The sheet is reopened only when its saved state was expanded, and the state is cleared
        // so it reopens once.
        if (sheetState != null && sheetState.expanded) {
            showFeedback(viewModel.state.feedbackText, viewModel.state.feedbackSheet)
            viewModel.state.feedbackSheet = null
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Swiping is off and both buttons start disabled; the page callback enables them once a
        // page is selected.
        binding.viewPagerUnit.isUserInputEnabled = false
        binding.buttonPrevious.isEnabled = false
        binding.buttonNext.isEnabled = false
        adapter = TestPagerAdapter(this, viewModel)

        binding.toolbarTop.leftButton.setOnClickListener { onBackPressed() }

        binding.buttonPrevious.setOnClickListener {
            // The answer is saved before moving back a page.
            saveAnswerState()
            binding.viewPagerUnit.setCurrentItem(currentPosition - 1, true)
        }
        binding.buttonNext.setOnClickListener { moveToNextQuestion() }

        dialogManager.setOnActionListener { tag ->
            if (tag == "ButtonExit") {
                super.onBackPressed()
            }
        }

        val refreshStream = SharedObservables.share(refreshSubject)
        val submitStream = SharedObservables.share(submitSubject)
        val model = viewModel
        // Each load result goes to onUnitFetched before reaching subscribers, with
        // onUnitLoadFailed passed as the handler.
        val unitStream = SharedObservables.shareCatching(
            model.unitLoader.load(refreshStream).doOnNext(model::onUnitFetched),
            model::onUnitLoadFailed
        )
        // Final submission starts either from submitSubject or from time-up events mapped to
        // AutoRefresh.
        val submitTriggers = SharedStream.merge(
            submitStream,
            SharedObservables.shareCatching(
                model.timeUpEvents.map { QuestionViewModel.RefreshTrigger.AutoRefresh }
            ) { }
        )
        val submissionResults = SharedObservables.shareCatching(
            model.testSubmitter.submit(submitTriggers)
                .doOnNext(model::onSubmitted)
                .map { it.completed }
        ) { }
        val errorStream = SharedObservables.shareCatching(model.errorSubject) { }
        // The loading overlay follows testSubmitter progress as mapped by isCompleting.
        val loadingStream = model.testSubmitter.progress.map(model::isCompleting)

        // All subscriptions are added before refreshSubject emits, so the first load reaches the
        // subscribed pipeline.
        disposables.add(unitStream.subscribe { onUnitLoaded(it) })
        disposables.add(errorStream.subscribe { handleError(it) })
        disposables.add(loadingStream.subscribe { setLoading(it) })
        disposables.add(submissionResults.subscribe { onCompletionResult(it) })
        refreshSubject.onNext(Unit)

        // The bottom toolbar is hidden while the keyboard is shown.
        binding.toolbarBottom.doWhenKeyboardVisibilityChanges { isKeyboardVisible ->
            binding.toolbarBottom.visibility = if (isKeyboardVisible) View.GONE else View.VISIBLE
        }
    }

    override fun onDestroyView() {
        // Pending checks and submissions are disposed so their callbacks do not run after the view
        // is gone.
        checkDisposable?.dispose()
        saveDisposable?.dispose()
        super.onDestroyView()
    }

    fun saveAnswerState() {
        if (currentPosition == -1) return
        // Nothing is stored when no answer can be built; keying by position means returning to a
        // page overwrites its earlier answer.
        val answer = currentFragment?.answerView?.buildAnswer() ?: return
        viewModel.answers.put(currentPosition, answer)
    }

    fun checkAnswer(question: StylableQuestionStorage) {
        // Any earlier check is cancelled. The last page skips checking and goes straight to final
        // submission.
        checkDisposable?.dispose()
        if (currentPosition == -1) return
        if (currentPosition == questionCount - 1) {
            moveNextOrFinish()
            return
        }
        val model = viewModel
        val answer = currentFragment?.answerView?.buildAnswer()
        // A missing answer is checked as false, and false is also passed as the fallback value to
        // shareOrDefault.
        checkDisposable = SharedObservables.shareOrDefault(
            if (answer == null) Observable.just(false) else model.answerChecker.check(answer, question, DownloadKind.TEST),
            false
        ).subscribe { correct ->
            if (!correct) {
                val feedback = currentQuestion?.feedback
                if (feedback != null && !feedback.isBlank()) {
                    showFeedback(feedback, null)
                }
                currentFragment?.submitButton?.setState(QuestionSubmitButton.ButtonState.WRONG_ANSWER)
            } else {
                moveNextOrFinish()
            }
        }
    }

    companion object
}
