/*
 * The two download kinds, UNIT_COMPLETION and TEST, passed to DownloadStarter.startDownload.
 */
package app.download

enum class DownloadKind {
    UNIT_COMPLETION,
    TEST
}
