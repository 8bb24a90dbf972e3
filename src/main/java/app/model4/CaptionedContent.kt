package app.model4

import io.realm.RealmList
import io.realm.RealmObject
import course.model.Tag

/**
 * A video's captions (CaptionsDb), under the names of its JSON: whether any are available, and
 * the entries.
 */
open class CaptionedContent : RealmObject() {
    var available: Boolean? = null
    var entries: RealmList<CaptionsEntry> = RealmList()
}
