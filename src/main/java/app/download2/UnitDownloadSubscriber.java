/*
 * Provides two callbacks for a UnitDownloadTask bound to one stream emitter. As a RunnableAction
 * it starts the task's download directly. As a ValueMapper it reloads the unit and picks one path:
 * fail for a missing unit or a rejected quiz, download at once, finish early, fetch a fresh
 * content url, or begin downloading from the known url. Finishing early happens when the unit is
 * already downloaded, or unmetered and not paused. Completion goes through the task's completed
 * flag, so the emitter completes at most once from here.
 */
package app.download2;

import io.realm.k0_2;

import java.util.List;

import course.model.ContentType;
import course.model.Course;
import course.model.Policy;

import app.model4.Quiz2;

import app.content.ContentTypes;

import app.util.optional.Nullable;

import app.download.DownloadState;

import app.download.DownloadThrowable;

import app.util3.CommonUtils;

import app.util4.AppUtils;

import app.quiz2.UnitContentSource;

import app.callbacks2.UnitActionHandler;

import unit.UnitContent;

import unit.UnitFetcher;

import app.stream.StreamEmitter;

import app.func.ValueMapper;

import app.func.RunnableAction;

import app.func.internal.Actions;

import app.mapper.AttachmentMapper;

public final class UnitDownloadSubscriber implements ValueMapper, RunnableAction {
    public final UnitDownloadTask task;
    public final StreamEmitter emitter;

    public UnitDownloadSubscriber(UnitDownloadTask unitDownloadTask, StreamEmitter emitter) {
        this.task = unitDownloadTask;
        this.emitter = emitter;
    }

    @Override // RunnableAction
    public final void run() {
        UnitDownloadTask this$0 = this.task;
        StreamEmitter emitter = this.emitter;
        AppUtils.checkNotNullParameter(this$0, "this$0");
        AppUtils.checkNotNullParameter(emitter, "$emitter");
        this$0.download(emitter);
    }

    @Override // ValueMapper
    public final void accept(Object obj) {
        boolean invalidQuiz;
        boolean videoHosted;
        boolean needsRefresh;
        UnitDownloadTask this$0 = this.task;
        StreamEmitter emitter = this.emitter;
        Nullable nullable = (Nullable) obj;
        AppUtils.checkNotNullParameter(this$0, "this$0");
        AppUtils.checkNotNullParameter(emitter, "$emitter");
        this$0.loadUnit();
        Course course = this$0.unit;
        // loadUnit has to run first; a null unit records state 9 and fails the emitter with a
        // StartingState error.
        if (course == null) {
            this$0.state.record(9);
            DownloadState.StartingState startingState = DownloadState.StartingState.INSTANCE;
            this$0.fail(emitter, new DownloadThrowable(startingState));
            return;
        }
        Quiz2 quiz2 = null;
        if (course instanceof Quiz2) {
            quiz2 = (Quiz2) course;
        }
        // A Quiz2 that k0_2.za rejects fails the same way; units that are not quizzes pass this
        // check.
        if (quiz2 != null && !k0_2.za(quiz2)) {
            invalidQuiz = true;
        } else {
            invalidQuiz = false;
        }
        if (invalidQuiz) {
            this$0.state.record(9);
            DownloadState.StartingState startingState2 = DownloadState.StartingState.INSTANCE;
            this$0.fail(emitter, new DownloadThrowable(startingState2));
            return;
        }
        Course course2 = this$0.unit;
        if (course2 == null) {
            videoHosted = false;
        } else {
            videoHosted = ContentTypes.isVideoHosted(course2);
        }
        Course course3 = this$0.unit;
        // A refresh is considered only for video-hosted units without a valid url: a task that is
        // not read-only always refreshes, while a read-only one depends on its content type and
        // the age of its data.
        if ((course3 == null || !CommonUtils.hasValidUrl(course3)) && videoHosted) {
            if (this$0.readOnly) {
                Course course4 = this$0.unit;
                boolean hasValidUrl = course4 != null && CommonUtils.hasValidUrl(course4);
                Course course5 = this$0.unit;
                boolean refreshableType;
                if (course5 == null) {
                    refreshableType = false;
                } else {
                    List<ContentType> types = ContentTypes.types;
                    refreshableType = ContentTypes.refreshableTypes.contains(ContentTypes.getContentType(course5));
                }
                if (refreshableType || hasValidUrl) {
                    long now = AttachmentMapper.now();
                    // Example: with lastModified = now - 601 the age is 601 and a refresh follows;
                    // with now - 600 it does not; with null the age is now itself.
                    Long lastModified = this$0.lastModified;
                    // refresh when the last update is older than 600 seconds
                    needsRefresh = now - (lastModified == null ? 0L : lastModified.longValue()) > 600L;
                } else {
                    needsRefresh = false;
                }
            } else {
                needsRefresh = true;
            }
        } else {
            needsRefresh = false;
        }
        // The branches are tried in order: direct download, already downloaded, unmetered and not
        // paused, then a url fetch or a start from the known url.
        boolean assessableWithoutUrl = ContentTypes.isUnitAssessable(course) && !CommonUtils.hasValidUrl(course);
        if (!assessableWithoutUrl && !needsRefresh) {
            this$0.download(emitter);
        } else if (this$0.downloaded && !needsRefresh) {
            this$0.state.record(7);
            // The completed flag keeps a second onComplete from reaching the emitter.
            if (!this$0.completed) {
                this$0.completed = true;
                emitter.onComplete();
            }
        } else if (this$0.unmetered && !this$0.paused) {
            this$0.state.record(8);
            if (!this$0.completed) {
                this$0.completed = true;
                emitter.onComplete();
            }
        } else {
            UnitContent unitContent = this$0.unitContent;
            String str = null;
            if (unitContent != null) {
                str = unitContent.url;
            }
            // A refresh or a missing content url fetches a new one from UnitFetcher using the
            // unit's type, trimmed source, policy format and code, and completion text; the result
            // goes to UnitContentSource and errors go to UnitActionHandler.
            if (needsRefresh || str == null) {
                this$0.state.record(5);
                Course course6 = this$0.unit;
                AppUtils.checkNotNull(course6);
                UnitFetcher unitFetcher = this$0.unitContentUrlUtil;
                ContentType contentType = ContentTypes.getContentType(course6);
                String trimmedSource = ContentTypes.getTrimmedSource(course6);
                Policy policy = course6.getPolicy();
                String format = policy == null ? null : policy.getFormat();
                Policy policy2 = course6.getPolicy();
                unitFetcher.fetchUnit(contentType, trimmedSource, format, policy2 != null ? policy2.getCode() : null, course6.getCompletionMessageText())
                        .subscribe(new UnitContentSource(this$0, course6, emitter), new UnitActionHandler(this$0, emitter, 8), Actions.EMPTY);
            } else {
                // With a known url and no refresh due, the download starts from the stored content
                // url.
                this$0.beginDownload(emitter, str);
            }
        }
    }
}
