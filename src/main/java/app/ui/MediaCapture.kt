package app.ui

import android.net.Uri

/**
 * Photo and video capture.
 */
interface MediaCapture {
    /**
     * The type of media that can be captured.
     */
    enum class MediaType { PHOTO, VIDEO }

    /**
     * Direction of the device's camera.
     */
    enum class CameraFacing { FRONT, REAR }

    /**
     * Releases any resources held by this component.
     */
    fun release()

    /**
     * Checks whether media can be captured for [surfaceView].
     */
    fun canCapture(surfaceView: String): Boolean

    /**
     * Captures media of [mediaType] into [outputUri] using [cameraFacing].
     */
    fun capture(
        surfaceView: String,
        mediaType: MediaType,
        outputUri: Uri,
        cameraFacing: CameraFacing
    )

    /**
     * Sets a caption for [surfaceView].
     */
    fun setCaption(surfaceView: String, caption: String)

    /**
     * Adds one or more tags for [surfaceView].
     */
    fun addTags(surfaceView: String, vararg tags: String)

    /**
     * Binds this component to [dialog].
     */
    fun bindDialog(dialog: androidx.appcompat.app.AppCompatActivity)

    /**
     * Checks whether media capture is available.
     *
     * @param usageContext The context to evaluate availability.
     * @return True if capture can proceed.
     */
    fun isAvailable(usageContext: String): Boolean

    /** Whether [permission] is granted. */
    fun isPermitted(permission: String): Boolean

    /** Whether [permission] may still be asked for (not refused for good). */
    fun isMissing(permission: String): Boolean
}
