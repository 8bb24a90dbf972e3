/*
 * Constants that refer to the matching DownloadState values, so a check against
 * DownloadStatus.queued compares the very same enum constant as DownloadState.queued.
 */
package model;

import course.model.DownloadState;

/** The download states under the names the unit list checks. */
public final class DownloadStatus {
    public static final DownloadState queued = DownloadState.queued;
    public static final DownloadState downloading = DownloadState.downloading;
    public static final DownloadState post_processing = DownloadState.post_processing;
    public static final DownloadState paused_with_error_will_retry = DownloadState.paused_with_error_will_retry;
    public static final DownloadState completed_metadata_only = DownloadState.completed_metadata_only;
    public static final DownloadState completed_but_refreshing = DownloadState.completed_but_refreshing;

    /**
     * Only the static fields are meant to be used; no instance can be made.
     */
    private DownloadStatus() {
    }
}
