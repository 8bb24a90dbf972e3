package scorm

import java.io.File
import java.net.URL

object ScormArgs {

    /**
     * A SCORM unit: its package at [localPath] served at [url], or the remote [url] when
     * [fromUrl]; [courseInfo] is the package's course data the player hands to the content.
     */
    class Params(
        val localPath: File?,
        val url: URL,
        val unitId: Int,
        val courseInfo: String?,
        val fromUrl: Boolean,
    )
}
