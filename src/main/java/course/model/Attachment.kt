/*
 * An attachment: its id, nullable size, settable URL, names, file type and mutable text.
 */
package course.model

interface Attachment {
    fun size(): Int?
    val id: Int
    fun url(): String
    fun setUrl(url: String)
    val name: String?
    val fileName: String?
    val fileType: String?
    var text: String?
}
