package app.model4

import course.model.Labelled
import io.realm.RealmObject

open class TextValue : RealmObject(), Labelled {
    /**
     * Mirrors text; an unset text reads as empty.
     */
    override fun label() = text ?: ""

    var text: String? = null
}
