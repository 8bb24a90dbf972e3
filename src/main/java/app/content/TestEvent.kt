package app.content

/** What a test page reports while it starts a test. */
sealed class TestEvent {
    /** The test could not be started; [error] says why when it is known. */
    class Error(val error: Throwable?) : TestEvent()
}
