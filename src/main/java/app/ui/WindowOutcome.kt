package app.ui

/** What DelegateFactory's window handler made of a page's new-window request. */
sealed class WindowOutcome {
    /** Dealt with: [result] is what onCreateWindow answers. */
    class Handled(val result: Boolean) : WindowOutcome()

    /** Left to the default (a link opened by a user's tap goes to the browser). */
    object Ignored : WindowOutcome()
}
