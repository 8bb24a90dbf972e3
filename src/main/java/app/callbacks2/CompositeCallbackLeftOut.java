package app.callbacks2;

import app.apierror.ApiErrorCause;
import app.apierror.ErrorKind;
import app.download.DownloadProgress;
import app.download.DownloadState;
import app.download.DownloadThrowable;
import app.download2.UnitDownloadTask;
import app.errors.ErrorRecord;
import com.google.android.exoplayer2.util.ListenerSet;
import app.repository.Repository;
import app.results.ResultData;

// R8 merged these into app.callbacks2.CompositeCallback: ExoPlayer's own analytics listener event
// (invoke: a name reported for an event time) and a repository's step that clears its loading flag
// (apply kind 3: app.repository.Repository and app.results.ResultData stand nowhere). Nothing creates
// them: the creators make kinds 4 (DomainRepository, a Function), 5 and 2 (CourseSearchFacade and
// tabs.CallbackAdapter, Consumers) and 1 (app.parser.ContentParser, an ObservableOnSubscribe), and
// nothing hands a CompositeCallback in as a ListenerSet.Event. Left out of the build: those classes
// stand nowhere. accept's kind 2 (a failed unit fetch ends or fails the download) is the first
// commit's copy of UnitDownloadTask's own fail path; its only creator is tabs.CallbackAdapter's
// FlowableOnSubscribe, which nothing creates (the Kotlin UnitDownloadTask builds its Flowable from
// its own download step).
final class CompositeCallbackLeftOut implements ListenerSet.Event, io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final Object owner;
    public final Object payload;

    CompositeCallbackLeftOut(Object owner, Object v, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = v;
    }

    public Object apply(final Object obj) {
        // Kind 3 clears the repository's loading flag and returns the payload. Every other kind
        // treats the argument as a LoginResult.
        switch (kind) {
            case 3:
                Repository this0 = (Repository) owner;
                ResultData result = (ResultData) payload;
                this0.loading = false;
                return result;
            default:
                throw new IllegalArgumentException("CompositeCallbackLeftOut has no kind " + kind);
        }
    }

    @Override
    public void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) owner;
        String text = (String) payload;
        ((AnalyticsListener) obj).onNameReported(eventTime, text);
    }

    @Override
    public void accept(final Object throwable) {
        switch (kind) {
            case 2:
                UnitDownloadTask this0 = (UnitDownloadTask) owner;
                io.reactivex.rxjava3.core.FlowableEmitter emitter = (io.reactivex.rxjava3.core.FlowableEmitter) payload;
                Throwable it = (Throwable) throwable;
                // A stopped task completes the stream instead of reporting a failure. The finished
                // flag makes onComplete fire at most once.
                if (this0.stopped) {
                    this0.progress.update(7);
                    if (!this0.finished) {
                        this0.finished = true;
                        emitter.onComplete();
                    }
                } else {
                    DownloadProgress progress = this0.progress;
                    ErrorKind errorKind = null;
                    // Only API errors carry an ErrorKind. Every other throwable yields a
                    // FailedState whose kind is null.
                    if (it instanceof ErrorRecord.Api) {
                        ApiErrorCause apiErrorCause = ((ErrorRecord.Api) it).errorCause;
                        if (apiErrorCause != null) {
                            errorKind = apiErrorCause.getKind();
                        }
                    } else if (it instanceof ErrorRecord.Other) { }
                    else if (it instanceof ErrorRecord) { }
                    progress.update(10);
                    DownloadState.FailedState state = new DownloadState.FailedState(errorKind);
                    this0.emitState(emitter, (DownloadThrowable) (new DownloadThrowable(state)));
                }
        }
    }
}
