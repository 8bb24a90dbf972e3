package app.ui

import android.content.Context
import app.api.ApiException
import app.error.ErrorType as ErrorCode
import com.ixnolor.android.application.R
import app.error.ApiErrorModel

/**
 * Maps app or network errors into user facing messages.
 */
open class ErrorMessageMapper(val context: Context) {

    /**
     * Built afresh on every read, so changing the mutable fields of one result never affects later
     * ones.
     */
    val generalError: ErrorMessage
        get() = ErrorMessage(
            title = context.getString(R.string.error_general_title),
            message = context.getString(R.string.error_general_message)
        )

    /**
     * Fields are var, so callers may adjust title or message after mapping.
     */
    data class ErrorMessage(
        var title: String,
        var message: String
    )

    /**
     * Converts a [Throwable] into a [ErrorMessage] for display.
     */
    fun toErrorMessage(error: Throwable?): ErrorMessage {
        // The API layer throws its errors as an ApiException around the ApiErrorModel. Any other
        // throwable falls back to the general error.
        val apiError = (error as? ApiException)?.error ?: (error as? ApiErrorModel) ?: return generalError

        // This when has no else branch. Adding an ApiErrorModel case or ErrorType value stops
        // compilation until it is mapped here.
        return when (apiError) {
            is ApiErrorModel.Network -> ErrorMessage(
                title = context.getString(R.string.error_network_title),
                message = context.getString(R.string.error_network_message)
            )

            is ApiErrorModel.Server -> when (apiError.error.a) {
                ErrorCode.forbidden -> ErrorMessage(
                    title = context.getString(R.string.error_permissions_title),
                    message = context.getString(R.string.error_permissions_message)
                )
                ErrorCode.locked_error -> ErrorMessage(
                    title = context.getString(R.string.error_system_locked_title),
                    message = context.getString(R.string.error_system_locked_message)
                )
                // This is the only mapping with an empty message. The extension error text is
                // carried in the title.
                ErrorCode.attachment_file_type_invalid -> ErrorMessage(
                    title = context.getString(R.string.attachment_file_extension_error),
                    message = ""
                )
                ErrorCode.course_access_expired,
                ErrorCode.course_access_cancelled,
                ErrorCode.course_access_denied,
                ErrorCode.course_not_active,
                ErrorCode.course_access_pending_start,
                ErrorCode.course_access_missing_prerequisites -> ErrorMessage(
                    title = context.getString(R.string.error_course_access_title),
                    message = context.getString(R.string.error_course_access_message)
                )
                // A missing detail or missing error code gives the same generic server message as
                // these codes.
                null,
                ErrorCode.unknown,
                ErrorCode.client_too_old,
                ErrorCode.security_error,
                ErrorCode.token_expired_error,
                ErrorCode.invalid_request_error,
                ErrorCode.invalid_password_error -> ErrorMessage(
                    title = context.getString(R.string.error_server_title),
                    message = context.getString(R.string.error_server_response_message)
                )
            }

            // NoConnection is matched without is, so it is a single instance. Unknown is matched
            // the same way.
            ApiErrorModel.NoConnection -> ErrorMessage(
                title = context.getString(R.string.error_connection_offline_title),
                message = context.getString(R.string.error_connection_offline_message)
            )

            // These two cases (a timed out or cancelled call, an unknown failure) have no message
            // of their own and reuse the general error.
            is ApiErrorModel.Timeout,
            ApiErrorModel.Unknown -> generalError

        }
    }
}
