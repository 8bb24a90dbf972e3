package app.model4

import course.model.Captioned
import course.model.Tag
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Each element is a CaptionsEntry, which implements Tag, so this cast always holds.
 */
open class CaptionedContent : RealmObject(), Captioned {
    var captionsEnabled: Boolean? = null
    var captions: RealmList<CaptionsEntry> = RealmList()

    override val isCaptionsEnabled get() = captionsEnabled

    override val captionItems get() = captions.map { it as Tag }.toList()
}
