/*
 * A tree node with an id, child nodes and an answer set.
 */
package course.model

interface Node {
    val id: Int
    fun children(): List<Node>
    fun answers(): AnswerSet
}
