package app.auth2

import course.model.SessionError

/**
 * Represents the result of a start test request.
 */
sealed class TestStartResult {
    /**
     * Carries the SessionError that kept the test from starting.
     */
    data class Error(val error: SessionError): TestStartResult()
    object Ready: TestStartResult()
}
