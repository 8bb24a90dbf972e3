package app.util2

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** FileManager over the device's file system; relative paths are taken from the app's files folder. */
class AndroidFileManager(private val context: Context) : FileManager {

    override fun toFile(path: String): File = File(path).let { if (it.isAbsolute) it else File(context.filesDir, path) }
    override fun getFile(path: String): File = toFile(path)

    override fun isWritable(path: String): Boolean = toFile(path).canWrite()
    override fun exists(path: String): Boolean = toFile(path).exists()
    override fun isDirectory(path: String): Boolean = toFile(path).isDirectory

    override fun copyFile(source: String, destination: String): Boolean =
        runCatching { toFile(source).copyRecursively(toFile(destination), overwrite = true) }.getOrDefault(false)

    override fun move(source: String, destination: String): Boolean {
        val from = toFile(source)
        val to = toFile(destination)
        return from.renameTo(to) || (copyFile(source, destination) && from.deleteRecursively())
    }

    override fun delete(path: String): Boolean = toFile(path).deleteRecursively()

    override fun hasContent(path: String): Boolean {
        val file = toFile(path)
        return if (file.isDirectory) !file.list().isNullOrEmpty() else file.length() > 0
    }

    override fun createDirectory(path: String): Boolean = toFile(path).let { it.isDirectory || it.mkdirs() }

    override fun getCacheDirectory(): String = context.cacheDir.path

    override fun toUri(path: String): Uri = Uri.fromFile(toFile(path))
    /** A content:// address of a file in the cache folder, which another app (the camera) may be handed. */
    override fun fileToUri(file: File): Uri = FileProvider.getUriForFile(context, context.packageName + ".files", file)

    /** Shortens a file name to [maxLength], keeping its extension. */
    override fun truncateName(name: String, maxLength: Int): String {
        if (name.length <= maxLength) return name
        val extension = name.substringAfterLast('.', "")
        if (extension.isEmpty() || extension.length + 1 >= maxLength) return name.take(maxLength)
        return name.substringBeforeLast('.').take(maxLength - extension.length - 1) + "." + extension
    }

    /** Shortens a path to its last [maxLength] characters, where the file's own name is. */
    override fun trimPath(path: String, maxLength: Int): String = if (path.length <= maxLength) path else path.takeLast(maxLength)
}
