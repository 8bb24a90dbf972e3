package app.ui

import java.io.File

/**
 * Source of id lists.
 */
interface ChunkSource {

    /**
     * Each sentinel is a one-element list, and -1 and -2 keep the two from ever being equal.
     */
    companion object {
        /** Sentinel id lists. */
        val BEFORE_FIRST_PAGE = listOf(-1)
        val AFTER_LAST_PAGE = listOf(-2)
    }

    /**
     * Loads ids for the given source identifier.
     */
    fun loadIds(id: String, maxSize: Long?): kl.j_2<List<Int>>

    /**
     * Loads ids from the given [file].
     */
    fun loadIdsFromFile(file: File, maxSize: Long?): kl.j_2<List<Int>>
}
