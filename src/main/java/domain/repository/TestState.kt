package domain.repository

import app.model4.Quiz2

/** The stored tests and surveys a test load found for a course: empty when not loaded. */
class TestState {
    @JvmField var courseId: Int = 0
    @JvmField var tests: List<Quiz2> = emptyList()
}
