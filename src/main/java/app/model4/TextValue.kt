package app.model4

import course.model.Labelled
import io.realm.RealmObject

open class TextValue : RealmObject(), Labelled {
    /**
     * Mirrors text, so label is null whenever text is null.
     */
    override val label: String?
        get() = text

    var text: String? = null
}
