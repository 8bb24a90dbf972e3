package app.unittest

/** The test unit's page behind the test screen; the test screen marks its progress when the test is completed, with its result. */
interface UnitTestView {
    val progress: TestProgress

    class TestProgress {
        var testCompleted: Boolean = false
        var result: app.quiz.UnitCompletionTask.Result? = null
    }
}
