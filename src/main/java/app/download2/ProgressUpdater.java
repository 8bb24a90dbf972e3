package app.download2;

import app.download.DownloadSession;
import app.ref.ValueRef;
import course.model.Assignment;
import course.model.DownloadState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unit.UnitContent;

/**
 * Writes a running download's progress into its stored status (DownloadStatusMapper hands it to DownloadsDb.update):
 * the status's state, the percent and the looked-up content's address when the mapper captured them, and the
 * session's file while it runs.
 */
final class ProgressUpdater implements Function1<Assignment, Unit> {
    private final DownloadState state;
    private final DownloadSession download;
    private final ValueRef<Integer> progress;
    private final UnitContentDownloader owner;
    private final ValueRef<UnitContent> content;

    ProgressUpdater(DownloadState state, DownloadSession download, ValueRef<Integer> progress, UnitContentDownloader owner, ValueRef<UnitContent> content) {
        this.state = state;
        this.download = download;
        this.progress = progress;
        this.owner = owner;
        this.content = content;
    }

    @Override
    public Unit invoke(Assignment status) {
        status.setStatus(state);
        Integer percent = progress.value;
        if (percent != null) {
            status.setDownloadPercent(percent);
        }
        UnitContent found = content.value;
        if (found != null && found.url != null) {
            status.setUrl(found.url);
            status.setHasDeterminedUrl(true);
            status.setUrlDeterminedTimeStamp((long) app.time.TimeKt.currentTimeSeconds());
        }
        if (!download.isFinished() && download.getDownloadId() != null) {
            status.setFilePath(download.getDownloadId());
        }
        owner.logger.logDebug("UnitContentDownloader", "PROGRESS -> " + download + ": " + state + (percent != null ? " " + percent + "%" : ""));
        return Unit.INSTANCE;
    }
}
