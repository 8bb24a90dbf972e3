package unitflags

import app.util3.CommonUtils
import course.model.Course

/** Whether the video's watched time counts towards completing it (a timed video unit). */
fun Course.isVideoTimeOn(): Boolean = CommonUtils.isTimedVideo(this)

/** Whether the unit's compatibility-mode address parses as a URL (the unit then loads from it). */
fun Course.hasValidUrl(): Boolean = link?.label()?.let { runCatching { java.net.URL(it) }.isSuccess } == true
