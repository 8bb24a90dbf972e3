/*
 * Describes a reply's parent, last id, label and position index.
 */
package app.threading

interface ReplyInfo {

    val parentId: Int?

    val lastId: Int?

    val label: String?

    fun index(): Int?
}
