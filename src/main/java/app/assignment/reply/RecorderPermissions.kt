package app.assignment.reply

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import io.reactivex.rxjava3.subjects.Subject

/** Whether the page's app holds a permission. */
class PermissionChecker(private val fragment: Fragment) {
    fun isGranted(permission: String): Boolean {
        val context = fragment.context ?: return false
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}

/** Asks the user for a permission through the page's launcher; the answer goes to the launcher's callback. */
class PermissionRequester(private val launcher: ActivityResultLauncher<String>) {
    fun requestPermission(permission: String, rationale: String?) = launcher.launch(permission)
}

/** Publishes [value] to the subject's observers. */
internal fun <T : Any> Subject<T>.b(value: T) = onNext(value)

/** Shows the recorder's state again (its button and status); the recorder only records once the microphone is allowed. */
fun PlayerRecorderView.refreshState() = showState()
