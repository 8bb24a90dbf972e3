package course.model

/**
 * color is returned as a String, not as a parsed color value.
 */
interface Tag {
    fun key(): String
    fun label(): String
    fun count(): Int?
    fun color(): String
    /** The parts of a tag list item's key (CommonUtils.buildIndexKey). */
    fun getId(): Int
    fun getTitle(): String?
    fun getType(): String?
}
