package course.model

import com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsEntryJson

/** One caption track of a video unit (its file url, language and label), as the server sends it. */
typealias CaptionsEntry = CaptionsEntryJson
