/*
 * Abstracts file access behind okio sources and sinks, plus existence, length, delete, move and
 * mkdirs operations. Callers that use the interface can be handed another implementation, and
 * DEFAULT holds one shared FileSystemImpl instance.
 */
package io.files

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Sink as ByteSink
import okio.Source as ByteSource

interface FileSystem {
    @Throws(FileNotFoundException::class)
    fun openRead(file: File): ByteSource

    @Throws(FileNotFoundException::class)
    fun openWrite(file: File): ByteSink

    @Throws(FileNotFoundException::class)
    fun openAppend(file: File): ByteSink

    @Throws(IOException::class)
    fun delete(file: File)

    fun exists(file: File): Boolean

    @Throws(IOException::class)
    fun move(from: File, to: File)

    @Throws(IOException::class)
    fun mkdirs(file: File)

    fun length(file: File): Long

    companion object {
        @JvmField
        val DEFAULT : FileSystem = FileSystemImpl()
    }
}
