package app.model4

import io.realm.RealmObject
import course.model.Tag

/**
 * One subtitle track of a video (CaptionsEntryDb), under the names of its JSON: url, lang, label.
 */
open class CaptionsEntry : RealmObject() {
    var url : String? = null
    var lang : String? = null
    var label : String? = null
}
