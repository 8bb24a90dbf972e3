package course.progress

import com.ixnolor.android.core.platform.data.entities.generated.course.SharedFileJson

/** A course's shared file, as the server lists and searches them. */
typealias CourseSummary = SharedFileJson
