package app.util4

import android.widget.EditText

/**
 * Sets the text only when it differs from what the field shows, so the cursor and the field's text
 * watchers are left alone otherwise; with moveCursorToEnd the cursor then goes after the new text.
 */
fun EditText.setTextIfChanged(text: CharSequence?, moveCursorToEnd: Boolean) {
    if (this.text.toString() == text?.toString().orEmpty()) return
    setText(text)
    if (moveCursorToEnd) setSelection(length())
}
