/*
 * Runs document picks, camera captures and permission requests through the activity given to
 * bindDialog, and broadcasts each answer on the event bus. A request stores its bus key in
 * pendingKey and launches one of four launchers. The launcher's callback hands the result to
 * deliver, which sends it under that key and clears the key. One request is tracked at a time.
 * release unregisters the launchers and drops the activity, so launches do nothing until
 * bindDialog runs again.
 */
package app.ui

import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixnolor.android.core.platform.util.EventBus
import java.lang.ref.WeakReference

/**
 * [MediaCapture] over the bound activity's result launchers: each request names a bus key, and
 * its result is broadcast under that key (`uri` for a picked or captured item, `granted` for a
 * permission), as ToolbarAttachmentViewModel and FileViewerFragment listen for it.
 */
class ActivityMediaCapture(private val eventBus: EventBus) : MediaCapture {
    /**
     * Held weakly so this object does not keep a finished activity alive. Each check reads it
     * through get and treats a cleared reference as no activity.
     */
    private var activityRef = WeakReference<AppCompatActivity>(null)
    /**
     * The bus key of the request in flight, or null when there is none. A new request overwrites
     * it.
     */
    private var pendingKey: String? = null
    private var pendingUri: Uri? = null
    /**
     * Permissions requested through this object. isMissing uses it to tell a permission never
     * asked from one already refused.
     */
    private val asked = mutableSetOf<String>()
    private var pickLauncher: ActivityResultLauncher<Array<String>>? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    private var photoLauncher: ActivityResultLauncher<Uri>? = null
    private var videoLauncher: ActivityResultLauncher<Uri>? = null

    /**
     * AndroidX requires result launchers to be registered before the activity is started, so this
     * must be called early. Until then, every launch is skipped by the null-safe calls.
     */
    override fun bindDialog(dialog: AppCompatActivity) {
        activityRef = WeakReference(dialog)
        pickLauncher = dialog.registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri != null) deliver("uri", uri.toString())
        }
        permissionLauncher = dialog.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            deliver("granted", granted.toString())
        }
        photoLauncher = dialog.registerForActivityResult(ActivityResultContracts.TakePicture()) { done ->
            if (done) deliver("uri", pendingUri.toString())
        }
        videoLauncher = dialog.registerForActivityResult(ActivityResultContracts.CaptureVideo()) { done ->
            if (done) deliver("uri", pendingUri.toString())
        }
    }

    private fun deliver(name: String, value: String) {
        // A result that arrives with no pending request is dropped. Clearing the key lets
        // canCapture report true again.
        val key = pendingKey ?: return
        pendingKey = null
        eventBus.broadcast(key, mapOf(name to value))
    }

    override fun release() {
        listOf(pickLauncher, permissionLauncher, photoLauncher, videoLauncher).forEach { it?.unregister() }
        pickLauncher = null
        permissionLauncher = null
        photoLauncher = null
        videoLauncher = null
        activityRef.clear()
    }

    override fun canCapture(surfaceView: String): Boolean = pendingKey == null && activityRef.get() != null

    override fun capture(surfaceView: String, mediaType: MediaCapture.MediaType, outputUri: Uri, cameraFacing: MediaCapture.CameraFacing) {
        pendingKey = surfaceView
        pendingUri = outputUri
        when (mediaType) {
            MediaCapture.MediaType.PHOTO -> photoLauncher?.launch(outputUri)
            MediaCapture.MediaType.VIDEO -> videoLauncher?.launch(outputUri)
        }
    }

    /** Asks for the permission [caption]; the answer goes to [surfaceView]. */
    override fun setCaption(surfaceView: String, caption: String) {
        pendingKey = surfaceView
        asked += caption
        permissionLauncher?.launch(caption)
    }

    /** Lets the user pick a document of the MIME types [tags]; its uri goes to [surfaceView]. */
    override fun addTags(surfaceView: String, vararg tags: String) {
        pendingKey = surfaceView
        pickLauncher?.launch(arrayOf(*tags))
    }

    override fun isAvailable(usageContext: String): Boolean =
        activityRef.get()?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) == true

    override fun isPermitted(permission: String): Boolean {
        val activity = activityRef.get() ?: return false
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }

    override fun isMissing(permission: String): Boolean {
        val activity = activityRef.get() ?: return false
        // True for a permission never asked here, or when the system says a rationale should be
        // shown. With no activity, the answer is false.
        return permission !in asked || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }
}
