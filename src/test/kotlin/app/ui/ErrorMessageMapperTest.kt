/*
 * Pins the title ErrorMessageMapper picks for each kind of error: no connection, a network
 * failure, server replies told apart by their ErrorType, a server reply with no type, and errors
 * that get the general text. Titles are compared as English strings resolved from the app's
 * resources through the Robolectric application.
 */
package app.ui

import org.robolectric.RuntimeEnvironment
import app.api.ApiException
import app.error.ApiErrorModel
import app.error.ErrorType
import com.ixnolor.android.core.platform.data.entities.generated.server.ApiErrorJson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorMessageMapperTest {

    private val mapper = ErrorMessageMapper(RuntimeEnvironment.getApplication())

    /**
     * A 403 server reply whose body holds type in field a; the status and URL are the same in
     * every case, so each title here turns on the type alone.
     */
    private fun server(type: ErrorType?) =
        ApiException(ApiErrorModel.Server(403, ApiErrorJson().also { it.a = type }, "https://x/api"), null)

    /**
     * Compares only the title; the one case that also checks the message reads it separately.
     */
    private fun titleOf(error: Throwable) = mapper.toErrorMessage(error).title

    @Test
    fun eachErrorKindGetsItsOwnText() {
        assertEquals("You are offline", titleOf(ApiException(ApiErrorModel.NoConnection, null)))
        assertEquals("Network error", titleOf(ApiException(ApiErrorModel.Network(IOException()), null)))
        assertEquals("Permission needed", titleOf(server(ErrorType.forbidden)))
        assertEquals("System locked", titleOf(server(ErrorType.locked_error)))
        assertEquals("Course not available", titleOf(server(ErrorType.course_access_denied)))
        // A server reply without a type gets the generic server text.
        assertEquals("Server error", titleOf(server(null)))
        // For an unsupported file type the whole text is in the title, and the message is left
        // empty.
        val extension = mapper.toErrorMessage(server(ErrorType.attachment_file_type_invalid))
        assertEquals("This file type is not supported." to "", extension.title to extension.message)
        // A bare ApiErrorModel maps the same as a wrapped one; anything else is the general error.
        assertEquals("You are offline", titleOf(ApiErrorModel.NoConnection))
        // Timeout is an ApiErrorModel too, yet it gets the same general text as an unrelated
        // exception.
        assertEquals("Something went wrong", titleOf(ApiException(ApiErrorModel.Timeout(IOException()), null)))
        assertEquals("Something went wrong", titleOf(IllegalStateException()))
    }
}
