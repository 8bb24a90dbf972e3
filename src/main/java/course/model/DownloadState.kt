/*
 * Download lifecycle of a unit, from not downloaded through queueing, downloading, post-processing
 * and pauses with or without retry, to three completed variants.
 */
package course.model

enum class DownloadState {
    not_downloaded,
    queued,
    downloading,
    post_processing,
    paused,
    paused_with_error_will_retry,
    paused_with_error_will_not_retry,
    completed,
    completed_but_refreshing,
    completed_metadata_only
}
