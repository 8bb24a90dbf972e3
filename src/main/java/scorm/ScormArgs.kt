package scorm

import course.model.CourseDetails
import java.io.File
import java.net.URL

object ScormArgs {

    /**
     * A SCORM unit: its package at [localPath] served at [url], or the remote [url] when
     * [fromUrl]; [courseInfo] is the learner's SCORM run-time data the content reads and writes.
     */
    class Params(
        val localPath: File?,
        val url: URL?,
        val unitId: Int,
        val courseInfo: CourseDetails?,
        val fromUrl: Boolean,
    )
}
