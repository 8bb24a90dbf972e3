/*
 * Implements FileSystem on java.io.File with okio sources and sinks, making a missing parent
 * folder when opening for write and turning failed deletes, renames and mkdirs into IOExceptions.
 */
package io.files

import okio.Sink
import okio.Source
import okio.appendingSink
import okio.sink
import okio.source
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/** FileSystem.DEFAULT: the device's own files. */
internal class FileSystemImpl : FileSystem {

    override fun openRead(file: File): Source = file.source()

    override fun openWrite(file: File): Sink = try {
        file.sink()
    } catch (e: FileNotFoundException) {
        // A missing parent folder is made, then the file is opened again.
        file.parentFile?.mkdirs()
        file.sink()
    }

    override fun openAppend(file: File): Sink = try {
        file.appendingSink()
    } catch (e: FileNotFoundException) {
        file.parentFile?.mkdirs()
        file.appendingSink()
    }

    override fun delete(file: File) {
        // File.delete also returns false for a missing file, so only a file that still exists
        // counts as a failure.
        if (!file.delete() && file.exists()) throw IOException("failed to delete $file")
    }

    override fun exists(file: File): Boolean = file.exists()

    override fun move(from: File, to: File) {
        // The old target is removed first, since renameTo may fail while it exists.
        delete(to)
        if (!from.renameTo(to)) throw IOException("failed to rename $from to $to")
    }

    override fun mkdirs(file: File) {
        if (!file.mkdirs() && !file.isDirectory) throw IOException("failed to make directory $file")
    }

    override fun length(file: File): Long = file.length()
}
