/*
 * A syllabus's title, goals, overview and notes, with its resources and content references.
 */
package course.model

interface Syllabus {
    fun count(): Int?
    fun title(): String
    fun goals(): String
    fun overview(): String
    fun notes(): String
    fun resources(): List<Resource>
    fun contentRefs(): List<ContentRef>
}
