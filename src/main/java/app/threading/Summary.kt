package app.threading

/**
 * index(), visibility() and bounds() may each return null. DEFAULT_INDEX is zero.
 */
interface Summary {

    fun index(): Int?

    fun visibility(): Visibility?

    fun bounds(): Bounds?

    /**
     * The title of the summary, which can be either a string or null.
     */
    val title: String?

    /**
     * The description of the summary, which can be either a string or null.
     */
    val description: String?

    /**
     * The chosen audience (the picked recipient's type and id, as "course-5"), or null.
     */
    val audience: String? get() = null

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
