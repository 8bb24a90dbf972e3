package app.model4

import course.model.Tag
import io.realm.RealmObject

/**
 * Only text and index are reachable through Tag; language and url need this class.
 */
open class CaptionsEntry : RealmObject(), Tag {
    var index : Int? = null
    var text : String? = null
    var language : String? = null
    var url : String? = null

    override val captionText get() = text

    override val indexValue get() = index
}
