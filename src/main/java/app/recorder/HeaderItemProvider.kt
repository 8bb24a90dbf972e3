package app.recorder

/** An adapter whose rows fall into sections: the section's header item at a position that starts one, else null. */
interface HeaderItemProvider {
    fun getHeaderItem(position: Int): Any?
}
