package app.search

import com.jakewharton.rxbinding4.widget.TextViewEditorActionEvent

/** On Ime search action, hides the keyboard and moves focus to the root view. */
class FocusSearchHandler(

    private val fragment: UnifiedSearchFragment) : (TextViewEditorActionEvent) -> Unit {

    override fun invoke(event: TextViewEditorActionEvent) {
        // The keyboard is hidden first, then focus moves to the root.
        fragment.hideKeyboard()
        // Takes focus off the edit text so the cursor leaves the search bar.
        fragment.binding.root.requestFocus()
    }
}
