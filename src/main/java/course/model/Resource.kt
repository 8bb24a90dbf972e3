package course.model

/**
 * size is a nullable String, not a number; parse it before arithmetic.
 */
interface Resource {
    val id: String
    fun size(): String?
    fun title(): String
    fun fileName(): String
    fun mimeType(): String
    fun path(): String
    fun url(): String
}
