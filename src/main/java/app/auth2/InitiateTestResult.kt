package app.auth2

import course.model.Course as ContentUnit
import course.model.PasswordError

/**
 * Represents the response from a request to launch a test
 */
data class InitiateTestResult(
        @JvmField
        val error: PasswordError?,
        val unit: ContentUnit?
)
