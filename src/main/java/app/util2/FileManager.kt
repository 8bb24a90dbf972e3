/*
 * File-system operations addressed by string paths: existence, type and writability checks, copy,
 * move, delete and directory creation, conversion to File and Uri, and shortening names or paths
 * to a length limit. Each mutating call returns a Boolean success flag.
 */
package app.util2

import android.net.Uri
import java.io.File

interface FileManager {
    fun isWritable(path: String): Boolean
    fun exists(path: String): Boolean
    fun isDirectory(path: String): Boolean
    fun copyFile(source: String, destination: String): Boolean
    fun move(source: String, destination: String): Boolean
    fun delete(path: String): Boolean
    /** True for a file that is not empty, or a directory that holds something. */
    fun hasContent(path: String): Boolean
    fun createDirectory(path: String): Boolean
    fun getCacheDirectory(): String
    fun toFile(path: String): File
    fun getFile(path: String): File
    fun toUri(path: String): Uri
    fun fileToUri(file: File): Uri
    fun truncateName(name: String, maxLength: Int): String
    fun trimPath(path: String, maxLength: Int): String
}
