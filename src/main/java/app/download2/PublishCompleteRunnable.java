package app.download2;

import app.model4.CourseProgress;

import app.subject.ResultSubject;

import app.state.LikeState;

import app.util4.AppUtils;

import app.collections.ListUtils;

public final class PublishCompleteRunnable implements Runnable {
    public final UnitContentDownloader downloader;
    public final int unitId;
    public final ResultSubject publishSubject;

    public PublishCompleteRunnable(UnitContentDownloader unitContentDownloader, int unitId, ResultSubject publishSubject) {
        this.downloader = unitContentDownloader;
        this.unitId = unitId;
        this.publishSubject = publishSubject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UnitContentDownloader this$0 = this.downloader;
        int unitId = this.unitId;
        ResultSubject publishSubject = this.publishSubject;
        AppUtils.checkNotNullParameter(this$0, "this$0");
        AppUtils.checkNotNullParameter(publishSubject, "$publishSubject");
        // Only the first progress record is used. With none, nothing is deleted and the subject
        // receives neither a value nor completion.
        CourseProgress courseProgress = ListUtils.firstOrNull(this$0.dbDownloads.getCourseProgress(unitId));
        if (courseProgress != null) {
            String filePath = courseProgress.getFilePath();
            if (filePath != null) {
                // A null file path skips deletion, but the record is still removed.
                this$0.fileManager.delete(filePath);
            }
            this$0.dbDownloads.deleteUnit(unitId);
            // Emits exactly one value, then completes.
            publishSubject.onNext(LikeState.INSTANCE);
            publishSubject.onComplete();
        }
    }
}
