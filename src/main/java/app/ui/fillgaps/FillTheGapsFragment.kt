/*
 * Shows a fill-the-gaps question as HTML in an expandable web view and lets the user pick an
 * option for each gap from a dialog. Each refreshSubject emission yields page HTML from the view
 * model, which is loaded with the view model registered as the page's script interface. When the
 * page becomes visible, stored answers are written back into the gaps by script. A gap tap in the
 * page reaches the fragment through pickOptionAtIndexSubject and opens an option dialog whose id
 * encodes the gap position; the selection updates both the page and the answer entry.
 */
package app.ui.fillgaps

import io.reactivex.rxjava3.subjects.PublishSubject
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.quiz.feedback.BaseQuestionFragment
import app.mapper.postOnMainThread
import app.rx2.shareStartingWith
import app.rx2.subscribeNext
import app.ui.DialogHost
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentQuestionExpandableTextBinding
import com.ixnolor.android.application.databinding.FragmentQuestionFillTheGapsBinding
import com.ixnolor.android.application.databinding.FragmentQuestionSubmitButtonBinding
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference
import app.quiz.feedback.addDisposable
import app.quiz.feedback.asObservable
import app.rx2.j

internal class FillTheGapsFragment : BaseQuestionFragment(R.layout.fragment_question_fill_the_gaps) {

    /**
     * Shared answer state: it holds the gap options in gapsHelper, the answer entries in question,
     * and the subject that page taps arrive on.
     */
    override val answerState: FillTheGapsViewModel by viewModel()

    /**
     * All three bindings bind to the same fragment root, so each one only reaches the views of its
     * own layout part.
     */
    private val bindingQuestion by viewBinding { FragmentQuestionExpandableTextBinding.bind(it) }
    private val binding by viewBinding { FragmentQuestionFillTheGapsBinding.bind(it) }
    private val bindingSubmit by viewBinding { FragmentQuestionSubmitButtonBinding.bind(it) }

    override val submitButton: QuestionSubmitButton get() = bindingSubmit.buttonSubmit

    private val picker by inject<DialogHost>()
    /**
     * Keeps the dialog that is currently open so that a new gap tap can dismiss it before creating
     * the next one.
     */
    private var dialog: DialogHost.OptionDialog<Pair<Int, String>>? = null

    /**
     * Nothing reaches the HTML pipeline until onNext is called at the end of onViewCreated.
     */
    private val refreshSubject = PublishSubject.create<Unit>()

    override fun getAvailableHeight(): Int
        = try {
            // The available height is the submit layout's y offset minus the root's vertical
            // padding and the expandable question's vertical margins and padding. Any throw while
            // reading these values gives 0 instead.
            bindingSubmit.submitLayout.y.toInt() -
                binding.root.paddingTop - binding.root.paddingBottom -
                ((bindingQuestion.expandableQuestion.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) -
                ((bindingQuestion.expandableQuestion.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) -
                bindingQuestion.expandableQuestion.paddingTop - bindingQuestion.expandableQuestion.paddingBottom
        }
        catch (e: Throwable) {
            null
        } ?: 0

    override fun getContentHeight(): Int
        = getAvailableHeight()

    override fun getHeaderHeight(): Int
        = 0

    /**
     * Caps the question view at the peek height, and allows tap-to-expand only when the button is
     * visible.
     */
    override fun setPeekHeight(peekHeight: Int, buttonVisible: Boolean) {
        bindingQuestion.expandableQuestion.setMaxHeightAndRefresh(peekHeight)
        bindingQuestion.expandableQuestion.enableTapToExpandContract = buttonVisible
    }

    /**
     * With question id 42 the tag is "PICKER_42_", and the dialog for gap 3 gets the id
     * "PICKER_42_3". With no question id the tag is "PICKER__".
     */
    private val pickerTag: String
        get() = "PICKER_" + answerState.state?.question?.id?.toString().orEmpty() + '_'

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Callbacks stored on the view resolve the fragment through get() and do nothing once it
        // has been collected.
        with(WeakReference(this)) {
            bindingQuestion.expandableQuestion.onHeightChanged = {
                get()?.adjustPeekHeight()
            }
        }

        // HTML stream built from refresh emissions and answerState.loadHtml(), shared so later
        // subscribers reuse one load.
        val optionPicked = refreshSubject.asObservable()
            .share()
            .j({ answerState.loadHtml() }, false, Int.MAX_VALUE)
            .shareStartingWith("")

        // Gap indices sent by openGap from the page script; stream errors go to NoOpErrorHandler.
        val pickOptionAtIndex = answerState.pickOptionAtIndexSubject.shareCatching(NoOpErrorHandler)

        addDisposable(
            optionPicked.subscribeNext {
                postOnMainThread {
                    with(bindingQuestion) {
                        // The interface is registered before html is assigned, so the page's
                        // script can call openGap as "Android" as soon as it loads.
                        expandableQuestion.javascriptInterfaces[answerState] = "Android"
                        expandableQuestion.html = it

                        expandableQuestion.webView?.isHorizontalScrollBarEnabled = false

                        with(WeakReference(this@FillTheGapsFragment)) {
                            // Restores saved answers: for each entry, the option whose id text
                            // equals the entry value supplies the gap text. For example, value "2"
                            // with options (1,"cat"),(2,"dog") sends setGapContent(0,"dog"); with
                            // no match the gap gets "".
                            binding.expandableQuestion.onPageCommitVisible = {
                                get()?.run {
                                    answerState.question.entries
                                        .withIndex()
                                        .forEach { (position, answer) ->
                                            val item = answerState.gapsHelper?.items
                                                ?.elementAtOrNull(position)
                                                ?.options
                                                ?.find {
                                                    it.first.toString() == answer.value
                                                }?.second
                                                .orEmpty()

                                            postOnMainThread {
                                                // Script evaluation failures are swallowed so that
                                                // one gap cannot stop the rest.
                                                runCatching {
                                                    bindingQuestion.expandableQuestion
                                                        .webView
                                                        ?.evaluateJavascript("setGapContent($position,\"${item.toScriptStringContent()}\")", NoOpCallback)
                                                }
                                            }
                                        }
                                }
                            }
                            // Rendering changes the page's height, so the peek height is computed
                            // again.
                            binding.expandableQuestion.onHtmlFinishedRendering = {
                                get()?.adjustPeekHeight()
                            }
                        }
                    }
                }
            },
            disposables
        )

        val fragmentReference = WeakReference(this)
        addDisposable(
            pickOptionAtIndex.subscribeNext { position ->
                fragmentReference.get()?.run {
                    answerState.gapsHelper?.items?.elementAtOrNull(position)?.pickerOptions?.let { options ->
                        val choosed = options.indexOfFirst {
                            it.first.toString() == answerState.question.entries.elementAtOrNull(position)?.value
                        }.takeIf { it >= 0 }
                        dialog?.dismiss()
                        with(WeakReference(this)) {
                            // Registers the selection handler. Selections from dialogs that do not
                            // start with this question's tag are ignored, and the gap position is
                            // parsed back from the id suffix.
                            picker.onSelected { dialog, option ->
                                @Suppress("UNCHECKED_CAST")
                                (option as? Pair<Int, String>)?.let { resultPair ->
                                    dialog.id.let { id ->
                                        if (id.startsWith(pickerTag)) {
                                            id.removePrefix(pickerTag).toInt().let { position ->
                                                get()?.run {
                                                    resultPair.second.let {
                                                        postOnMainThread {
                                                            runCatching {
                                                                bindingQuestion.expandableQuestion
                                                                    .webView
                                                                    ?.evaluateJavascript("setGapContent($position,\"${it.toScriptStringContent()}\")", NoOpCallback)
                                                            }
                                                        }
                                                    }
                                                    // The answer stores the option's Int id as text, the
                                                    // same form the restore code matches against.
                                                    answerState.question.entries.elementAtOrNull(position)?.value = resultPair.first.toString()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The dialog lists the options by their text, preselects choosed, and
                        // takes the tag plus position as its id.
                        dialog = picker.createOptionDialog(
                            options,
                            OptionToTextMapper,
                            choosed,
                            pickerTag + position
                        )
                    }
                }
            },
            disposables
        )

        // Emitted last, after both subscriptions exist, because a PublishSubject does not replay
        // to late subscribers.
        refreshSubject.onNext(Unit)
    }
}

/**
 * The gaps page: the question's text with a tappable element in each gap and the script that sets a
 * gap's content (built by MultiCallback2 and UnitActionHandler, which keep it in the view model); an
 * empty page once the gaps are known.
 */
@Suppress("UNCHECKED_CAST")
internal fun FillTheGapsViewModel.loadHtml(): io.reactivex.rxjava3.core.Observable<String> =
    app.mapping.MultiCallback2(this, 7).apply(Unit) as io.reactivex.rxjava3.core.Observable<String>
