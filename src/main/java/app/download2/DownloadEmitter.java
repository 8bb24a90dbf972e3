/*
 * Handles a realtime download request for one unit as a value source. On subscribe it looks up the
 * course and quiz records, makes sure a download status row exists for the unit, and then reuses
 * or starts a download session that it marks persistent. The subscriber gets one LikeState value
 * once the request is in place. It gets an error instead if no status row can be obtained or if
 * starting throws. Every path that has a status row calls startPendingDownloads on the shared
 * UnitContentDownloader so its queue advances.
 */
package app.download2;

import androidx.appcompat.widget.u0_2;
import androidx.fragment.app.r0_2;

import course.model.Assignment;
import course.model.Course;
import course.model.Policy;

import app.model3.CourseEntity;

import app.download.DownloadPhase;
import app.model4.CourseProgress;
import app.model4.Quiz2;
import app.model4.UserProfile;

import app.util2.Logger2;

import collections.ListUtils;

import app.util4.AppUtils;

import app.download.DownloadSession;

import app.stream.ValueEmitter;

import app.stream.ValueSource;

import app.stream.internal.CreatedSource;

import app.state.LikeState;

public final class DownloadEmitter implements ValueSource {
    public final UnitContentDownloader downloader;
    public final int unitId;
    public final Course unit;
    public final int courseId;

    public DownloadEmitter(UnitContentDownloader unitContentDownloader, int unitId, Course course, int courseId) {
        this.downloader = unitContentDownloader;
        this.unitId = unitId;
        this.unit = course;
        this.courseId = courseId;
    }

    @Override // ValueSource
    public final void subscribe(ValueEmitter emitter) {
        UnitContentDownloader this$0 = this.downloader;
        int unitId = this.unitId;
        Course unit = this.unit;
        int courseId = this.courseId;
        AppUtils.checkNotNullParameter(this$0, "this$0");
        AppUtils.checkNotNullParameter(unit, "$unit");
        Logger2 logger2 = this$0.logger;
        StringBuilder newBuilder = u0_2.j("⏰ Requesting download in realtime for: ", unitId, ". ");
        String name = unit.getName();
        if (name == null) {
            name = "";
        }
        logger2.logInfo(newBuilder.append(name).toString(), "UnitContentDownloader");
        CourseEntity courseEntity = ListUtils.firstOrNull(this$0.dbCourses.getCourseEntity(courseId));
        Quiz2 quiz2 = ListUtils.firstOrNull(this$0.dbCourses.getQuiz(unitId));
        String country = null;
        Assignment assignment = null;
        // A status row is looked up only when both the course entity and the quiz exist; otherwise
        // assignment stays null and the subscriber gets the GENERAL error below.
        if (!(courseEntity == null || quiz2 == null)) {
            CourseProgress courseProgress = ListUtils.firstOrNull(this$0.dbDownloads.findByUnitId(unitId));
            if (courseProgress == null) {
                // With no row yet, one is built from the course and quiz, saved, and read back so
                // that assignment is the stored copy.
                Assignment newStatus = this$0.createUnitStatus(courseEntity, quiz2);
                this$0.dbDownloads.save(newStatus);
                assignment = ListUtils.firstOrNull(this$0.dbDownloads.findByUnitId(unitId));
            } else {
                // With an existing row, the quiz policy's country is compared with the note stored
                // on the row.
                Policy policy = quiz2.getPolicy();
                if (policy != null) {
                    country = ((UserProfile) policy).getCountry();
                }
                // A null country or an equal note skips the write; a different country updates the
                // row through ErrorMessageUpdater and advances the queue before the row is
                // re-read.
                if (!(country == null || AppUtils.equalsNullable(courseProgress.readNote(), country))) {
                    ErrorMessageUpdater from = new ErrorMessageUpdater(country);
                    this$0.dbDownloads.updateStatus(courseProgress, from);
                    this$0.startPendingDownloads();
                }
                assignment = ListUtils.firstOrNull(this$0.dbDownloads.findByUnitId(unitId));
            }
        }
        // This error path emits GENERAL and returns without advancing the pending queue.
        if (assignment == null) {
            AppUtils.checkNotNullExpression(emitter, "emitter");
            AppUtils.checkNotNullParameter(UnitContentDownloader.DownloadError.GENERAL.getRawValue(), "error");
            ((CreatedSource.SourceEmitter) emitter).onError(UnitContentDownloader.DownloadError.GENERAL.getRawValue());
            ((CreatedSource.SourceEmitter) emitter).isDisposed();
        } else {
            boolean shouldRetry = this$0.shouldRetry(unit, assignment);
            // When r0_2.S accepts the row and no retry is due, no session is touched: the queue
            // advances and LikeState is emitted at once.
            if (r0_2.S(assignment) && !shouldRetry) {
                this$0.startPendingDownloads();
                LikeState likeState = LikeState.INSTANCE;
                CreatedSource.SourceEmitter sourceEmitter = (CreatedSource.SourceEmitter) emitter;
                sourceEmitter.onNext(likeState);
                sourceEmitter.isDisposed();
            } else {
                // Same check with a retry due: the row is first updated through
                // CompletedRefreshingUpdater, then the flow goes on to the session lookup.
                if (r0_2.S(assignment) && shouldRetry) {
                    this$0.dbDownloads.update(assignment, CompletedRefreshingUpdater.INSTANCE);
                    this$0.startPendingDownloads();
                }
                DownloadSession promoteActive = this$0.promoteActive(unitId);
                // promoteActive gives only a ready session; one under way (listed, not cancelled) is reused as well: a
                // second session, dropped from the list when the first ended, wrote the unit's files again after a clear.
                DownloadSession underWay = this$0.getActiveDownload(unitId);
                if (promoteActive == null && underWay != null && !underWay.isFinished()) {
                    promoteActive = underWay;
                }
                // An existing session is kept and marked persistent instead of starting a second
                // one for the same unit.
                if (promoteActive != null) {
                    promoteActive.setPersistent(true);
                    this$0.startPendingDownloads();
                } else {
                    DownloadSession startDownload;
                    // If starting throws, the pending queue is still advanced and no value is
                    // emitted; the error goes to the subscriber.
                    try {
                        startDownload = this$0.startDownload(assignment);
                    } catch (Throwable error) {
                        this$0.startPendingDownloads();
                        AppUtils.checkNotNullExpression(emitter, "emitter");
                        ((CreatedSource.SourceEmitter) emitter).onError(error);
                        ((CreatedSource.SourceEmitter) emitter).isDisposed();
                        return;
                    }
                    startDownload.setPersistent(true);
                    // A new session that already reports COMPLETE while no ready session is
                    // registered is removed from the active list, and the row is updated through
                    // CompletedUpdater; otherwise only the queue advances.
                    if (this$0.promoteActive(unitId) == null && startDownload.getProgressInfo().getPhase() == DownloadPhase.COMPLETE) {
                        this$0.removeActive(unitId);
                        this$0.dbDownloads.update(assignment, CompletedUpdater.INSTANCE);
                        this$0.startPendingDownloads();
                    } else {
                        this$0.startPendingDownloads();
                    }
                }
                // Both the reuse path and the start path end here with a single LikeState value.
                LikeState likeState2 = LikeState.INSTANCE;
                CreatedSource.SourceEmitter sourceEmitter2 = (CreatedSource.SourceEmitter) emitter;
                sourceEmitter2.onNext(likeState2);
                sourceEmitter2.isDisposed();
            }
        }
    }
}
