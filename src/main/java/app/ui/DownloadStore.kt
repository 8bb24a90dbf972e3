package app.ui

import java.io.File

/**
 * Stores downloaded data.
 */
interface DownloadStore {

    /**
     * Removes all stored data.
     */
    fun clear()

    /**
     * Returns the stored file.
     */
    fun getFile(): File?

    /**
     * Returns the cache directory.
     */
    fun getCacheDir(): File?

    /**
     * Returns the stored size.
     */
    fun getSize(): Long

    /**
     * True if the stored data is complete.
     */
    fun isComplete(): Boolean

    /**
     * Writes a chunk of data from [file].
     */
    fun writeChunk(file: File?, byteRange: Long?, chunkByteOffset: Long): kl.j_2<Boolean>

    /**
     * Returns the stored page ids.
     */
    fun getPageIds(): List<Int>

}
