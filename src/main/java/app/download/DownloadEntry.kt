/*
 * Read-only contract for one listed download: its id, title, integer timestamp and context.
 */
package app.download

interface DownloadEntry {
    val id: String
    val title: String
    val timestamp: Int
    val context: DownloadContext
}
