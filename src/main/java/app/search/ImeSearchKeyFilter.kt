/*
 * Accepts an editor action as a search submit when its action id is IME search, or when its key
 * event is enter or numpad enter.
 */
package app.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import com.jakewharton.rxbinding4.widget.TextViewEditorActionEvent

/** Accepts the IME search action and the enter keys. */
object ImeSearchKeyFilter : (TextViewEditorActionEvent) -> Boolean {

    override fun invoke(event: TextViewEditorActionEvent): Boolean =
        event.actionId == EditorInfo.IME_ACTION_SEARCH ||
            event.keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER ||
            event.keyEvent?.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
}
