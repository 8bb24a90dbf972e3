/*
 * Exposes whether the given UploadState reports an upload in progress.
 */
package attachment

import app.uploads.UploadState

class UploadingGetter(private val receiver: UploadState) {
    fun get() = receiver.isUploading
}
