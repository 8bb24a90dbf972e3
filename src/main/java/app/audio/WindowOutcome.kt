package app.audio

/** What a web view's window handler did with a request for a new window (AppWebChromeClient.onCreateWindow). */
sealed class WindowOutcome {
    /** Handled: result is what onCreateWindow returns. */
    class Handled(val result: Boolean) : WindowOutcome()

    /** Not handled: the default (open a user's link outside the app) runs. */
    object Ignored : WindowOutcome()
}
