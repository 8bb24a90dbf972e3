/*
 * Removes a unit's downloaded data. It finds the unit's first status row, deletes the stored file
 * if a path is recorded, deletes the unit's rows, and then emits one Unit and completes the given
 * subject.
 */
package app.download2;

import app.model4.CourseProgress;

import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Unit;

import app.util4.AppUtils;

import kotlin.collections.CollectionsKt;

public final class PublishCompleteRunnable implements Runnable {
    public final UnitContentDownloader downloader;
    public final int unitId;
    public final PublishSubject<Unit> publishSubject;

    public PublishCompleteRunnable(UnitContentDownloader unitContentDownloader, int unitId, PublishSubject<Unit> publishSubject) {
        this.downloader = unitContentDownloader;
        this.unitId = unitId;
        this.publishSubject = publishSubject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UnitContentDownloader this$0 = this.downloader;
        int unitId = this.unitId;
        PublishSubject<Unit> publishSubject = this.publishSubject;
        AppUtils.checkNotNullParameter(this$0, "this$0");
        AppUtils.checkNotNullParameter(publishSubject, "$publishSubject");
        CourseProgress courseProgress = CollectionsKt.firstOrNull(this$0.dbDownloads.findByUnitId(unitId));
        // With no status row nothing is deleted, and the subject neither emits nor completes, so a
        // waiting subscriber gets no signal.
        if (courseProgress != null) {
            String filePath = courseProgress.getFilePath();
            if (filePath != null) {
                this$0.fileManager.delete(filePath);
            }
            this$0.dbDownloads.deleteUnit(unitId);
            // The signal is sent only after both deletions have been requested.
            publishSubject.onNext(Unit.INSTANCE);
            publishSubject.onComplete();
        }
    }
}
