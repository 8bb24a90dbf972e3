/*
 * Runs a recording inside a bound Android service and exposes it through the DownloadStore
 * interface. writeChunk either hands a request straight to a connected binder, or stores its file,
 * start and limit in the pending fields, starts the service and binds. onServiceConnected then
 * replays that stored request and sets the shared PublishSubject as the binder's result callback.
 * The binder is held only through a WeakReference, so each access goes through the service getter
 * and may see null. Once the state reads complete, getFile unbinds, stops the recording and drops
 * the reference, so the next writeChunk binds again.
 */
package app.html

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.ui.DownloadStore
import com.ixnolor.android.core.application.util.impl.RecorderAndroidService
import com.ixnolor.android.core.application.util.impl.RecorderAndroidService.RecorderBinder
import java.io.File
import java.lang.ref.WeakReference

class RecorderServiceController(
    private val context: Context
) : DownloadStore {
    /**
     * These hold a request that writeChunk stored while no binder was connected; a non-null
     * pendingLimit is what both clear and onServiceConnected treat as a waiting request.
     */
    var pendingFile: File? = null
    var pendingStart: Long? = null
    var pendingLimit: Long? = null

    /**
     * Only the binder pushes values, through resultCallback; callers get the hidden view below,
     * which has no way to emit.
     */
    private val recordingStateSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<Boolean>()
    private val recordingState: io.reactivex.rxjava3.core.Observable<Boolean> = recordingStateSubject.hide()
    /**
     * Held weakly, so a binder that has been collected reads as not connected.
     */
    private var serviceRef = WeakReference<RecorderBinder?>(null)
    private val service: RecorderBinder?
        get() = serviceRef.get()

    override fun clear() {
        if (isComplete()) {
            // stops the running recording first
            getFile()
        }
        if (service != null) {
            // serviceRef is not cleared here, so the getter still returns the binder for the
            // releaseRecorder call that follows.
            context.unbindService(connection)
            service?.releaseRecorder(true)
        } else if (pendingLimit != null) {
            // A bind is still in progress: drop it and the queued request, and stop the service that it started.
            context.unbindService(connection)
            context.stopService(Intent(context, RecorderAndroidService::class.java))
            pendingFile = null
            pendingStart = null
            pendingLimit = null
        }
    }

    override fun getCacheDir(): File? = service?.outputFile

    private val connection = object : ServiceConnection {
        // Stores the binder, or null if it is not a RecorderBinder, hooks up the result subject
        // and then replays a stored request.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            serviceRef = WeakReference(service as? RecorderBinder)
            this@RecorderServiceController.service?.apply {
                resultCallback = recordingStateSubject

                val recordingFile = pendingFile
                val startDelay = pendingStart
                // With no stored limit there is nothing to replay; the return leaves
                // onServiceConnected before startRecording and the pending fields stay as they
                // are.
                val recordingLimit = pendingLimit ?: return
                startRecording(recordingFile, startDelay, recordingLimit)

                // Cleared after the replay so that a later reconnect does not start the same
                // recording a second time.
                pendingFile = null
                pendingStart = null
                pendingLimit = null
            }
        }

        // Detaches the subject from the binder before dropping the reference.
        override fun onServiceDisconnected(name: ComponentName) {
            service?.resultCallback = null
            serviceRef = WeakReference(null)
        }
    }

    /**
     * Returns the same shared Observable on every call; because it is a PublishSubject, a
     * subscriber only sees values emitted after it subscribes.
     */
    override fun writeChunk(
        file: File?,
        from: Long?,
        to: Long
    ): io.reactivex.rxjava3.core.Observable<Boolean> {
        if (service != null) {
            service?.startRecording(file, from, to)
        } else {
            // The service is started before binding, so it is not tied to the binding alone; this
            // is why clear also calls stopService when it cancels a bind.
            val serviceIntent = Intent(
                context, RecorderAndroidService::class.java
            )
            // A second call made before the connection arrives overwrites these fields, so only
            // the latest request is replayed.
            pendingFile = file
            pendingStart = from
            pendingLimit = to
            context.startService(serviceIntent)
            context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        }
        return recordingState
    }

    override fun getSize(): Long = service?.recordingDuration ?: 0

    override fun isComplete(): Boolean = service?.state == 2

    /**
     * Returns null unless the state is complete; otherwise it unbinds, returns the file from
     * stopRecording and clears the reference, so later reads of the service see null.
     */
    override fun getFile(): File? = if (!isComplete()) {
        null
    } else {
        val file = if (service != null) {
            context.unbindService(connection)
            service?.stopRecording()
        } else null
        serviceRef = WeakReference(null)
        file
    }

    override fun getPageIds(): List<Int> = service?.amplitudes ?: emptyList()
}
