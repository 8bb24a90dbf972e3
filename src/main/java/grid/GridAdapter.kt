package grid

/** An adapter whose header rows a decoration can read: [getItem] gives a header item, or null for other rows. */
interface GridAdapter {
    fun getItem(position: Int): Any?
}
