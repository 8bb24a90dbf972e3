/*
 * A mutable content entry whose fields start as null, zero or empty lists.
 */
package model.content

class ContentItem() {
    var title: String?
    var level: Int
    var summary: String?
    var position: Int
    var entries: List<Pair<Int, String>>
    var extras: List<Pair<Int, String>>

    init {
        title = null
        level = 0
        summary = null
        entries = emptyList()
        extras = entries
        position = 0
    }
}
