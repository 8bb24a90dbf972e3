/*
 * Enumerates download contexts; UNIFIED is the only value defined.
 */
package app.download

enum class DownloadContext {
    UNIFIED
}
