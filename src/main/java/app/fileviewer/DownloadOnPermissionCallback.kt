package app.fileviewer

/** Start download when permission has been granted */
internal class DownloadOnPermissionCallback(
    private val fragment: FileViewerFragment
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        // A denied result is ignored and leaves the button as it is.
        if (success) fragment.startDownload()
    }

}
