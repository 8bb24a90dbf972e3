/*
 * Reacts to an error type from the session pipeline. Full, expired and permission errors open an
 * info dialog with a message and a title from string resources; the silent ones only log a warning
 * with the enum name.
 */
package app.ilt.grade

import app.ilt.grade.UnitSessionsViewModel.ErrorType
import com.ixnolor.android.application.R

/**
 * Builds a local pop-up error message based on [action], or logs the silent ones.
 */
class ErrorHandler(private val fragment: UnitIltFragment) : (ErrorType) -> Unit {
    override fun invoke(action: ErrorType) {
        with(fragment) {
            when (action) {
                ErrorType.SESSION_FULL -> infoDialog.createDialog(getString(R.string.ilt_session_full), getString(R.string.ilt_session_full_title))

                // Expired and permission errors share the generic action-error title; only a full
                // session has a title of its own.
                ErrorType.SESSION_EXPIRED -> infoDialog.createDialog(getString(R.string.ilt_session_expired), getString(R.string.ilt_action_error_title))

                ErrorType.INVALID_PERMISSION -> infoDialog.createDialog(getString(R.string.ilt_permissions_error), getString(R.string.ilt_action_error_title))


                // Silent errors
                ErrorType.UNKNOWN,
                ErrorType.INVALID_ACTION,
                ErrorType.USER_NOT_IN_SESSION -> logger2.logWarning("ILT -> Error: " + action.name)
            }
        }
    }
}
