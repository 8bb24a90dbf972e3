/*
 * Extracts every zip entry under a destination folder, reporting progress as whole percentages of
 * the entries' total uncompressed size; the archive closes on success or failure.
 */
package app.util2

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

class ZipFileCopier : FileCopier {
    override fun unzip(zipFile: File, destination: File, onProgress: (Int) -> Unit) {
        ZipFile(zipFile).use { zip ->
            val entries = zip.entries().toList()
            // Unknown sizes (-1) count as zero and the total is at least 1, so the percent
            // division never divides by zero.
            val total = entries.sumOf { it.size.coerceAtLeast(0) }.coerceAtLeast(1)
            var done = 0L
            var lastPercent = -1
            for (entry in entries) {
                val target = File(destination, entry.name)
                val destPath = destination.canonicalPath
                val targetPath = target.canonicalPath
                // Refuses entries resolving outside the destination, such as ../ names; the
                // separator check keeps a sibling like dest2 from passing.
                if (targetPath != destPath && !targetPath.startsWith(destPath + File.separator)) {
                    throw IOException("Zip entry is outside of the destination directory: ${entry.name}")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                    continue
                }
                target.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                done += entry.size.coerceAtLeast(0)
                val percent = (done * 100 / total).toInt()
                if (percent != lastPercent) {
                    lastPercent = percent
                    onProgress(percent)
                }
            }
        }
    }
}
