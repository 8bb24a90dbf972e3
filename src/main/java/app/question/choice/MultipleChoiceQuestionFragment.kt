package app.question.choice

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.core.text.HtmlCompat
import app.quiz.feedback.BaseQuestionFragment
import app.util2.decodeBase64
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentQuestionExpandableTextBinding
import com.ixnolor.android.application.databinding.FragmentQuestionMultipleChoiceBinding
import com.ixnolor.android.application.databinding.FragmentQuestionSubmitButtonBinding
import com.ixnolor.android.core.domain.entities.unit.Answers
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import course.model.AnswerEntry
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.lang.ref.WeakReference

/**
 * Fragment that handles the multiple choice question type: the question's text above its options, one
 * of which is chosen (several, when the question's answers allow more than one). A chosen option is
 * an answer entry with the option's key and the value "on", as the grading reads it.
 */
class MultipleChoiceQuestionFragment : BaseQuestionFragment(R.layout.fragment_question_multiple_choice) {
    private val viewModel: ChoiceViewModel by lazy { getViewModel() }
    private val bindingQuestion by viewBinding(FragmentQuestionExpandableTextBinding::bind)
    private val binding by viewBinding(FragmentQuestionMultipleChoiceBinding::bind)
    private val bindingSubmit by viewBinding(FragmentQuestionSubmitButtonBinding::bind)

    override val answerState get() = viewModel
    override val submitButton get() = bindingSubmit.buttonSubmit

    /** The question's text; any exception while measuring yields 0. */
    override fun getContentHeight(): Int = kotlin.runCatching {
        bindingQuestion.expandableQuestion.contentHeight
    }.getOrNull() ?: 0

    /** The options with their vertical margins. */
    override fun getHeaderHeight(): Int = binding.options.height +
            ((binding.options.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
            ((binding.options.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

    /** Space above the submit button after removing paddings and margins; any exception yields 0. */
    override fun getAvailableHeight(): Int = kotlin.runCatching {
        (bindingSubmit.buttonContainer.y.toInt()) - binding.root.paddingTop - binding.root.paddingBottom -
                ((bindingQuestion.expandableQuestion.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) -
                ((bindingQuestion.expandableQuestion.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) -
                bindingQuestion.expandableQuestion.paddingTop - bindingQuestion.expandableQuestion.paddingBottom
    }.getOrNull() ?: 0

    override fun setPeekHeight(peekHeight: Int, canHideHeader: Boolean) {
        bindingQuestion.expandableQuestion.setMaxHeightAndRefresh(peekHeight)
        bindingQuestion.expandableQuestion.enableTapToExpandContract = canHideHeader
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val question = answerState.state?.question
        // Uses empty html when the state, the question or its text is missing.
        bindingQuestion.expandableQuestion.html = question?.text()?.decodeBase64().orEmpty()

        // Weak reference, so the height callback held by the view does not strongly reference the
        // fragment.
        val weakReferenceToThis = WeakReference(this)
        bindingQuestion.expandableQuestion.onHeightChanged = {
            weakReferenceToThis.get()?.adjustPeekHeight()
        }

        val multiple = (question?.answerSet as? Answers)?.multipleChoice == true
        val options = question?.answerSet?.answers().orEmpty()
        // The options chosen before (the page was shown again) start checked.
        val chosen = viewModel.answers.answers().filter { it.value.equals(CHOSEN, ignoreCase = true) }
            .map { it.key }.toMutableSet()
        val buttons = options.map { option ->
            val button: CompoundButton = if (multiple) CheckBox(view.context) else RadioButton(view.context)
            button.text = HtmlCompat.fromHtml(option.value, HtmlCompat.FROM_HTML_MODE_COMPACT)
            button.isChecked = option.key in chosen
            button
        }
        binding.options.removeAllViews()
        buttons.forEachIndexed { index, button ->
            binding.options.addView(button)
            button.setOnClickListener {
                // One choice replaces the other unless the question takes several.
                if (!multiple) {
                    chosen.clear()
                    buttons.forEach { other -> other.isChecked = other === button }
                }
                if (button.isChecked) chosen.add(options[index].key) else chosen.remove(options[index].key)
                viewModel.answers = chosenAnswers(options, chosen, multiple)
            }
        }
    }

    /** The chosen options in the question's order, each as its key with the value "on". */
    private fun chosenAnswers(options: List<AnswerEntry>, chosen: Set<String>, multiple: Boolean) =
        AnswersJson().also { answers ->
            answers.answered = chosen.isNotEmpty()
            answers.multipleChoice = multiple
            answers.setAnswers(options.filter { it.key in chosen }.map { option ->
                AnswerJson().also {
                    it.setKey(option.key)
                    it.setValue(CHOSEN)
                }
            })
        }

    private companion object {
        const val CHOSEN = "on"
    }
}
