package app.model2

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A stored attachment (schema AttachmentDb), keyed by its id.
 */
open class CourseItem : RealmObject(), app.course.model.CourseItem {

    /**
     * The id is null until it is set; title and description start empty.
     */
    @PrimaryKey
    override var id: Int? = null
    override var title: String = ""
    override var description: String = ""

    fun Q(): String = title

    fun a(): Int? = id

    fun h(): String = description
}
