/*
 * A nullable numeric id with a name; test settings return lists of these.
 */
package course.model

interface Identified {
    val id: Int?
    val name: String
}
