/*
 * Links a caption and position to a stored ContentRef, which is exposed as the Question target.
 */
package app.model4

import course.model.Caption
import course.model.Question
import io.realm.RealmObject

open class CourseLink : RealmObject(), Caption {
    var contentRef: ContentRef? = null
    override var position: Int? = null
    override var caption: String? = null

    override var target: Question?
        get() = contentRef as? Question
        set(value) {
            // Only a ContentRef or null can be assigned here; any other Question type fails the
            // cast.
            contentRef = value as ContentRef?
        }
}
