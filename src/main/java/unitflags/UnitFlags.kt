package unitflags

import app.util3.CommonUtils
import course.model.Course

/** Whether the video's watched time counts towards completing it (a timed video unit). */
fun Course.isVideoTimeOn(): Boolean = CommonUtils.isTimedVideo(this)
