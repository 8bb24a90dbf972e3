package app.util2

import java.io.File

interface FileCopier {
    /**
     * Extracts every entry of [zipFile] into [destination], telling [onProgress] the percent of the
     * archive's bytes done so far.
     */
    fun unzip(
        zipFile: File,
        destination: File,
        onProgress: (Int) -> Unit
    )
}
