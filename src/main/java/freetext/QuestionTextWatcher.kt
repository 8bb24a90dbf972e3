package freetext

import android.text.Editable
import android.text.TextWatcher

/**
 * a [android.text.TextWatcher] used to sync save the free text from user to the [FreeTextViewModel]
 */
class QuestionTextWatcher(val fragment: FreeTextQuestionFragment) : TextWatcher {

    /**
     * Reads the EditText rather than p0 and stores its full text on every change, so the stored
     * answer matches the field after each edit.
     */
    override fun onTextChanged(p0: CharSequence, start: Int, before: Int, count: Int) {
        fragment.answerState.answer = fragment.binding.editText.text.toString()
    }

    override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
        // nothing to do
    }

    override fun afterTextChanged(p0: Editable?) {
        // nothing to do
    }
}
