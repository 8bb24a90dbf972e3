package app.content

/** What starting a test reports when the server refuses it (see InitiateTestViewModel). */
sealed class StartTestEvent {
    /** The test could not be started; [error] says why when it is known. */
    class Failed(val error: Throwable?) : StartTestEvent()

    /** The password typed for the test was wrong. */
    class InvalidPassword : StartTestEvent()
}
