package app.download

/** Where a unit download stands; DownloadProgress keeps the current and the previous phase. */
enum class DownloadPhase {
    UNKNOWN, QUEUED, INITIALIZING, DOWNLOADING, VERIFYING, PAUSED, RETRY, FAILED, CANCELLED, CACHED, COMPLETE
}
