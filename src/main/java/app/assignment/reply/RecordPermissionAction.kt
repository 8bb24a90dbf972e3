/*
 * Prepares the recorder for audio replies, or handles a missing microphone permission. It does
 * nothing while the recorder is seeking or is in PLAYER mode. With RECORD_AUDIO granted, it
 * installs four listeners that each feed a RecordingResult to the fragment, then applies the
 * recording limits. Without the permission, it either requests it once, when the draft's
 * permissionPending flag is set, or shows the permissions group with the denied message in place
 * of the bottom controls.
 */
package app.assignment.reply

import android.Manifest
import android.view.View
import attachment.ui.ActionClickListener
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.util.view.PlayerRecorderView

/** Recorder configuration and permission handling. */
internal class RecordPermissionAction(private val fragment: AssignmentFragment) : Function0<Unit> {
    override fun invoke() {
        // Both conditions must hold; in player mode the recorder is left untouched.
        if (!fragment.binding.recorderView.isSeeking &&
            fragment.binding.recorderView.mode != PlayerRecorderView.Mode.PLAYER
        ) {
            if (fragment.permissionChecker.isGranted(Manifest.permission.RECORD_AUDIO)) {
                fragment.binding.recorderView.setOnRecordingDeletedListener(RecordingDeletedAction(fragment))
                fragment.binding.recorderView.setOnRecordingStartedListener(RecordingStartedAction(fragment.binding.recorderView, fragment))
                fragment.binding.recorderView.setOnMinLengthReachedListener(MinLengthReachedAction(fragment.binding.recorderView, fragment))
                fragment.binding.recorderView.setOnRecordingCompleteListener(RecordingCompleteAction(fragment))
                fragment.binding.recorderView.applyRecordingLimits()
            } else {
                if (fragment.replyViewModel.draftState.permissionPending) {
                    // The flag is cleared before the request, so a later call made while still
                    // ungranted takes the else branch and shows the denied message rather than
                    // asking again.
                    fragment.replyViewModel.draftState.permissionPending = false
                    fragment.permissionRequester.requestPermission(Manifest.permission.RECORD_AUDIO, null)
                } else {
                    // The permissions group is shown and the bottom controls are hidden, so the
                    // two never appear together from this path.
                    fragment.binding.groupPermissions.visibility = View.VISIBLE
                    fragment.binding.groupBottomControls.visibility = View.GONE
                    fragment.binding.textViewPermissions.setText(fragment.getString(R.string.assignment_microphone_permissions_denied))
                    fragment.binding.textViewPermissions.setOnClickListener(ActionClickListener(fragment, 5))
                }
            }
        }
    }
}
