package model.content

import android.Manifest
import android.net.Uri
import app.ui.MediaCapture
import app.util2.FileManager
import com.ixnolor.android.core.platform.util.EventBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.util.UUID

/**
 * Takes a photo or a video with the device's camera into a new cache file. Every capturer made by
 * one [Factory] reports its files on the same stream, so a page that swaps capturers keeps
 * receiving them.
 */
class CameraCapture(
    private val mediaCapture: MediaCapture,
    private val files: FileManager,
    private val key: String,
    private val captured: Observable<Uri>,
    val mediaType: MediaType = MediaType.PHOTO
) {
    enum class MediaType { PHOTO, VIDEO }

    /** The files taken, as they come back from the camera. */
    fun capturedFiles(): Observable<Uri> = captured

    fun hasPermissions(): Boolean = mediaCapture.isPermitted(Manifest.permission.CAMERA)

    /** False once the user has refused the camera for good. */
    fun canRequestPermissions(): Boolean = mediaCapture.isMissing(Manifest.permission.CAMERA)

    fun requestPermissions() = mediaCapture.setCaption(key, Manifest.permission.CAMERA)

    fun startCapture() {
        val suffix = if (mediaType == MediaType.PHOTO) ".jpg" else ".mp4"
        val file = File(files.getCacheDirectory(), "capture_" + System.currentTimeMillis() + suffix)
        mediaCapture.capture(
            key,
            MediaCapture.MediaType.valueOf(mediaType.name),
            files.fileToUri(file),
            MediaCapture.CameraFacing.REAR
        )
    }

    class Factory(private val mediaCapture: MediaCapture, eventBus: EventBus, private val files: FileManager) {
        private val key = "camera_capture_" + UUID.randomUUID()
        private val captured = PublishSubject.create<Uri>()

        init {
            eventBus.register(key) { data -> data?.get("uri")?.let { captured.onNext(Uri.parse(it)) } }
        }

        fun create(type: MediaType): CameraCapture = CameraCapture(mediaCapture, files, key, captured, type)
    }
}
