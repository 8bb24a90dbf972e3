/*
 * Shows a free text question by putting the Base64-decoded question text into the expandable
 * question view and filling the edit text from the view model, with a text watcher writing edits
 * back to it. The height methods work out content, available and header sizes from the bound
 * views' heights, paddings and margins, and setPeekHeight applies a height to the question view. A
 * peek height adjustment runs when the question view's height changes or when the window's visible
 * frame height changes. The window listener is added in onResume and removed in onPause, so it
 * runs only while the fragment is resumed.
 */
package freetext

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.quiz.feedback.BaseQuestionFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentQuestionExpandableTextBinding
import com.ixnolor.android.application.databinding.FragmentQuestionFreeTextBinding
import com.ixnolor.android.application.databinding.FragmentQuestionSubmitButtonBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.util2.Base64Utils
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.lang.ref.WeakReference

/**
 * Fragment that handles free text question type.
 */
class FreeTextQuestionFragment : BaseQuestionFragment(R.layout.fragment_question_free_text) {
    private val viewModel: FreeTextViewModel by lazy { getViewModel() }
    private val bindingQuestion by viewBinding(FragmentQuestionExpandableTextBinding::bind)
    val binding by viewBinding { view -> FragmentQuestionFreeTextBinding.bind(view) }
    private val bindingSubmit by viewBinding(FragmentQuestionSubmitButtonBinding::bind)

    /**
     * Holds the last visible frame height seen; because it starts at 0, the first layout with a
     * nonzero height triggers an adjustment.
     */
    private var lastKeyboardHeight = 0
    private val layoutChangeListener: (View, Int, Int, Int, Int, Int, Int, Int, Int) -> Unit = { layoutView, _, _, _, _, _, _, _, _ ->

        val windowInset = Rect()
        layoutView.getWindowVisibleDisplayFrame(windowInset)
        val currentKeyboardHeight = windowInset.height()

        if (currentKeyboardHeight != lastKeyboardHeight) {
            adjustPeekHeight()
            lastKeyboardHeight = currentKeyboardHeight
        }
    }
    /**
     * Kept in one field so that onPause removes the same instance that onResume added.
     */
    private val decorLayoutListener = View.OnLayoutChangeListener { v, l, t, r, b, ol, ot, orr, ob ->
        layoutChangeListener(v, l, t, r, b, ol, ot, orr, ob)
    }

    override val answerState get() = viewModel
    override val submitButton get() = bindingSubmit.buttonSubmit

    /**
     * Example: content height 300 plus margins of 16 and 8 gives 324; any exception, such as a
     * view that is not available, yields 0.
     */
    override fun getContentHeight(): Int = kotlin.runCatching {
        bindingQuestion.expandableQuestion.contentHeight + ((binding.editText.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((binding.editText.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
    }.getOrNull() ?: 0

    override fun setPeekHeight(height: Int, isCollapsible: Boolean) {
        bindingQuestion.expandableQuestion.setMaxHeightAndRefresh(height)
        bindingQuestion.expandableQuestion.enableTapToExpandContract = isCollapsible
    }

    /**
     * Subtracts from the submit container's y the root's padding, the question view's vertical
     * margins and padding, and the edit text's vertical margins; any exception yields 0.
     */
    override fun getAvailableHeight(): Int = kotlin.runCatching {
        (bindingSubmit.buttonContainer.y.toInt()) - binding.root.paddingTop - binding.root.paddingBottom -
                ((bindingQuestion.expandableQuestion.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) -
                ((bindingQuestion.expandableQuestion.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) -
                bindingQuestion.expandableQuestion.paddingTop - bindingQuestion.expandableQuestion.paddingBottom -
                ((binding.editText.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) -
                ((binding.editText.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
    }.getOrNull() ?: 0

    override fun getHeaderHeight(): Int = binding.editText.height +
            ((binding.editText.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
            ((binding.editText.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindingQuestion.expandableQuestion.html = answerState.state?.question?.text()?.let { Base64Utils.decodeBase64(it) } ?: ""

        // The callback holds only a weak reference, so it does nothing once the fragment has been
        // collected.
        val weakReferenceToThis = WeakReference(this)
        bindingQuestion.expandableQuestion.onHeightChanged = {
            weakReferenceToThis.get()?.adjustPeekHeight()
        }

        // The saved answer is set before the watcher is added, so this initial fill is not written
        // back through the watcher.
        binding.editText.setText(answerState.answer)
        binding.editText.addTextChangedListener(QuestionTextWatcher(this))
    }


    override fun onResume() {
        super.onResume()
        // The listener is attached only when the context is an Activity that has a window.
        if (context is Activity) {
            if ((context as Activity).window != null) {
                (context as Activity).window.decorView?.addOnLayoutChangeListener(decorLayoutListener)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        if (context is Activity) {
            if ((context as Activity).window != null) {
                (context as Activity).window.decorView?.removeOnLayoutChangeListener(decorLayoutListener)
            }
        }
    }
}
