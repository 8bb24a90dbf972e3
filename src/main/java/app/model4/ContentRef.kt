package app.model4

import app.model2.CourseItem
import course.model.InputType
import course.model.Question
import io.realm.RealmObject

open class ContentRef : RealmObject(), Question {
    var kindName: String? = null
    override var identifier: String? = null
    var item: CourseItem? = null

    // Stored by enum name; a missing or unknown name reads as null
    override var kind: InputType?
        get() = try {
            InputType.valueOf(kindName ?: "")
        } catch (e: Throwable) {
            null
        }
        set(value) {
            // A null kind is stored as the text "null", not as a null kindName.
            kindName = value.toString()
        }

    /**
     * Null unless item is also an app.course.model.CourseItem.
     */
    override val attachment: app.course.model.CourseItem?
        get() = item as? app.course.model.CourseItem
}
