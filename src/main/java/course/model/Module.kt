/*
 * A module's nullable locked flag and its tags.
 */
package course.model

interface Module {
    fun isLocked(): Boolean?
    fun tags(): List<Tag>
}
