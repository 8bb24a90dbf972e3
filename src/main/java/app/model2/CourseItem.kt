package app.model2

import app.course.model.CourseEntry
import io.realm.k0_2
import io.realm.v0_2

open class CourseItem : k0_2(), CourseEntry, v0_2 {

    private var id: Int? = null
    private var title: String? = null
    private var description: String? = null

    /**
     * Each public getter reads its field through h, a or Q. All of them return null until the
     * field is set.
     */
    override fun getDescription(): String? = h()

    override fun getId(): Int? = a()

    override fun getTitle(): String? = Q()

    override fun Q(): String? = title

    override fun a(): Int? = id

    override fun h(): String? = description
}
