/*
 * Bundles several small callbacks behind one int, kind, which picks the branch in every method.
 * The two Objects, first and second, are cast to whatever each branch needs. applyKind5 turns an
 * ILT sessions result into the list of sessions to show and keeps the view model's state up to
 * date. accept reports a unit download's progress or moves an HTML download on. dispatch forwards
 * one analytics event to a listener. subscribe starts a comment load that takes the caller's
 * emitter.
 */
package app.callbacks2;

import java.util.List;

import app.courses.sync.LoadCommentsAction;
import app.courses.sync.RealmCommentStore;
import app.download.DownloadContext;
import app.download.DownloadProgress;
import app.download2.HtmlUnitDownloader;
import app.download2.UnitDownloadTask;
import app.mapping.MediaItemInfo;
import app.mapping.PlaybackDevice;
import app.ilt.grade.UnitSessionsViewModel;
import app.util3.CommonUtils;
import codec.util.ListenerQueue;
import collections.EmptyLists;
import decoder.DecoderStats;
import errors.UnmatchedBranchException;
import media.trackselection.TrackSelectionSettings;
import io.reactivex.rxjava3.core.Emitter;
import reactive.EmitterSource;
import reactive.ResultEmitter;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import app.util4.AppUtils;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * R8 merged these into ProfileCallbackDispatcher: kind 5 of apply (the ILT sessions' result step, which
 * UnitSessionsViewModel.handleResult now does), accept (UnitDownloadTask's progress step and HtmlUnitDownloader's
 * error step, which the Kotlin downloaders now do themselves), dispatch (ExoPlayer's own analytics-collector
 * listener events) and subscribe (the recent-search load, which RealmRecentSearchesRepository now does).
 * Nothing creates them (no kind 5, 7 or 0-3; nothing hands ProfileCallbackDispatcher in as a consumer, a
 * listener event or an emitter source). Left out of the build: they read members and types that the rewritten
 * classes and ExoPlayer no longer have in this shape.
 */
final class ProfileCallbackDispatcherLeftOut implements ListenerQueue.Callback, Consumer, EmitterSource {
    /**
     * Read by every method to choose a branch; a kind paired with the wrong first/second types
     * fails with ClassCastException at the casts.
     */
    final int kind;
    final Object first;
    final Object second;

    /**
     * The argument order is first, second, kind, while the fields are assigned kind first.
     */
    ProfileCallbackDispatcherLeftOut(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Kind 5 of ProfileCallbackDispatcher.apply. */
    Object applyKind5(Object obj) {
        // Only kind 5 does any work here; every other kind returns null and leaves first and
        // second alone.
        switch (this.kind) {
            case 5: {
                BehaviorSubject behaviorSubject = (BehaviorSubject) this.first;
                UnitSessionsViewModel unitSessionsViewModel = (UnitSessionsViewModel) this.second;
                UnitSessionsViewModel.Result result = (UnitSessionsViewModel.Result) obj;
                AppUtils.checkParameter(unitSessionsViewModel, "this$0");
                List list;
                // A failure is pushed to the subject, and the screen then keeps the sessions from
                // the last success. If no success has been stored, unitInfo is null and the result
                // is EmptyLists.INSTANCE. The same happens when the stored sessions are null.
                if (result instanceof UnitSessionsViewModel.Result.Failure) {
                    behaviorSubject.emit(((UnitSessionsViewModel.Result.Failure) result).error);
                    UnitSessionsViewModel.UnitInfo unitInfo = unitSessionsViewModel.state.unitInfo;
                    if (unitInfo == null) {
                        list = null;
                    } else {
                        list = unitInfo.sessions;
                    }
                    if (list == null) {
                        list = EmptyLists.INSTANCE;
                    }
                } else if (result instanceof UnitSessionsViewModel.Result.Success) {
                    UnitSessionsViewModel.UnitInfo unitInfo = ((UnitSessionsViewModel.Result.Success) result).unitInfo;
                    // Stored before returning so that a later Failure can fall back to these
                    // sessions.
                    unitSessionsViewModel.state.unitInfo = unitInfo;
                    list = unitInfo.sessions;
                } else {
                    // Any Result that is neither Failure nor Success ends the chain with an
                    // exception instead of a list.
                    throw new UnmatchedBranchException();
                }
                return list;
            }
            default:
                return null;
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 7: {
                UnitDownloadTask unitDownloadTask = (UnitDownloadTask) this.first;
                Emitter emitter = (FlowableEmitter) this.second;
                Integer progress = (Integer) obj;
                AppUtils.checkParameter(unitDownloadTask, "this$0");
                AppUtils.checkParameter(emitter, "$emitter");
                // The phase is set before the progress value, so whoever receives the state sees
                // both together. The same mutable state object is emitted each time rather than a
                // copy.
                unitDownloadTask.state.setPhase(11);
                DownloadProgress downloadProgress = unitDownloadTask.state;
                AppUtils.checkValue(progress, "progress");
                downloadProgress.setProgress(progress);
                // Once the task is marked completed, late progress values still update the state
                // but are no longer emitted.
                if (!unitDownloadTask.completed) {
                    emitter.onNext(unitDownloadTask.state);
                }
                return;
            }
            default: {
                HtmlUnitDownloader htmlUnitDownloader = (HtmlUnitDownloader) this.first;
                FlowableEmitter emitter = (FlowableEmitter) this.second;
                Throwable error = (Throwable) obj;
                AppUtils.checkParameter(htmlUnitDownloader, "this$0");
                AppUtils.checkParameter(emitter, "$emitter");
                // The error is never inspected; whatever failed, the downloader advances with the
                // same emitter.
                htmlUnitDownloader.advance(emitter);
                return;
            }
        }
    }

    @Override
    public void dispatch(Object obj) {
        // Each kind maps to exactly one analytics callback, with first always the event time and
        // second the event's payload.
        switch (this.kind) {
            case 0: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                MediaItemInfo mediaItemInfo = (MediaItemInfo) this.second;
                ((AnalyticsListener) obj).onMediaItemInfoChanged(eventTime, mediaItemInfo);
                return;
            }
            case 1: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                PlaybackDevice playbackDevice = (PlaybackDevice) this.second;
                ((AnalyticsListener) obj).onPlaybackDeviceChanged(eventTime, playbackDevice);
                return;
            }
            case 2: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                List metadataList = (List) this.second;
                ((AnalyticsListener) obj).onMetadataListChanged(eventTime, metadataList);
                return;
            }
            // Kind 3 makes two calls in a fixed order: onVideoEnabled, then onDecoderEnabled with
            // the constant 2 and the same decoder stats.
            case 3: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                DecoderStats decoderStats = (DecoderStats) this.second;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                analyticsListener.onVideoEnabled(eventTime, decoderStats);
                analyticsListener.onDecoderEnabled(eventTime, 2, decoderStats);
                return;
            }
            // Catches every kind other than 0 to 3, including negative values, and treats second
            // as track selection settings.
            default: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                TrackSelectionSettings trackSelectionSettings = (TrackSelectionSettings) this.second;
                ((AnalyticsListener) obj).onTrackSelectionSettingsChanged(eventTime, trackSelectionSettings);
                return;
            }
        }
    }

    @Override
    public void subscribe(ResultEmitter emitter) {
        RealmCommentStore realmCommentStore = (RealmCommentStore) this.first;
        DownloadContext downloadContext = (DownloadContext) this.second;
        AppUtils.checkParameter(realmCommentStore, "this$0");
        AppUtils.checkParameter(downloadContext, "$context");
        // The emitter goes into LoadCommentsAction, so any items come from that action as
        // CommonUtils runs it, not from this method.
        CommonUtils.execute(new LoadCommentsAction(realmCommentStore, downloadContext, emitter));
    }
}
