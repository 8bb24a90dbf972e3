package app.callbacks2;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import app.courses.sync.LoadCommentsAction;
import app.courses.sync.RealmCommentStore;
import app.download.DownloadContext;
import app.download.DownloadProgress;
import app.download2.HtmlUnitDownloader;
import app.download2.UnitDownloadTask;
import app.mapping.MediaItemInfo;
import app.mapping.PlaybackDevice;
import app.ilt.grade.UnitSessionsViewModel;
import app.upload.AttachmentUpload;
import app.upload.api.UploadError;
import app.upload.api.UploadStatus;
import app.util.MiscUtils;
import app.util3.CommonUtils;
import app.util4.AppUtils;
import codec.util.ListenerQueue;
import collections.EmptyLists;
import collections.ListUtils;
import decoder.DecoderStats;
import errors.UnmatchedBranchException;
import functions.Transformer;
import functions.ValueMapper;
import media.trackselection.TrackSelectionSettings;
import app.user.realm.ProfileRealm;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.FlowableEmitter;
import kotlin.jvm.internal.Ref;
import singles.JustSingle;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import app.course.model.EventInfo;

/**
 * Several callbacks chosen by kind. In apply, kinds 5 and 6 have branches and every other kind
 * loads a profile. In accept, kind 7 reports progress and every other kind handles an error.
 * dispatch handles kinds 0 to 3 and a default. subscribe ignores kind.
 */
public final class ProfileCallbackDispatcher implements ListenerQueue.Callback, Transformer, ValueMapper, ObservableOnSubscribe, io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final Object first;
    public final Object second;

    public ProfileCallbackDispatcher(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            // A failure sends the error to the subject and returns the last known sessions, or an
            // empty list. A success stores the unit info first and then returns its sessions. Any
            // other result throws.
            case 5: {
                BehaviorSubject behaviorSubject = (BehaviorSubject) this.first;
                UnitSessionsViewModel unitSessionsViewModel = (UnitSessionsViewModel) this.second;
                UnitSessionsViewModel.Result result = (UnitSessionsViewModel.Result) obj;
                AppUtils.checkParameter(unitSessionsViewModel, "this$0");
                List list;
                if (result instanceof UnitSessionsViewModel.Result.Failure) {
                    behaviorSubject.onNext(((UnitSessionsViewModel.Result.Failure) result).getError());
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
                    unitSessionsViewModel.state.unitInfo = unitInfo;
                    list = unitInfo.sessions;
                } else {
                    throw new UnmatchedBranchException();
                }
                return list;
            }
            // Checks an attachment before upload. Each rejection emits a Failed state and returns
            // false.
            case 6: {
                AttachmentUpload attachmentUpload = (AttachmentUpload) this.first;
                Uri uri = (Uri) this.second;
                EventInfo configuration = (EventInfo) obj;
                AppUtils.checkParameter(attachmentUpload, "this$0");
                AppUtils.checkParameter(uri, "$fileUri");
                AppUtils.checkValue(configuration, "configuration");
                long fileSize = MiscUtils.getFileSize(uri, attachmentUpload.getContentResolver());
                boolean sizeAllowed;
                // A negative size means it is unknown and is not rejected
                if (fileSize < 0 || fileSize <= configuration.getMaxFileSize()) {
                    sizeAllowed = true;
                } else {
                    attachmentUpload.getStateSubject().onNext(new UploadStatus.Failed(new UploadError.FileTooLarge(configuration.getMaxFileSize() / 1024.0d / 1024.0d)));
                    sizeAllowed = false;
                }
                if (!sizeAllowed) {
                    return Boolean.FALSE;
                }
                Map<String, String> allowedTypes = configuration.getAllowedTypes();
                String mimeType = MiscUtils.getMimeType(uri, attachmentUpload.getContentResolver());
                boolean hasMimeType = false;
                // An empty MIME type skips the type check entirely.
                if (mimeType.length() > 0) {
                    hasMimeType = true;
                }
                // The MIME type is matched against the map's values, not its keys.
                if (hasMimeType && !allowedTypes.containsValue(mimeType)) {
                    attachmentUpload.getStateSubject().onNext(new UploadStatus.Failed(UploadError.UnsupportedExtension.INSTANCE));
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            }
            // The first profile found is stored in the holder and emitted on its own. Empty
            // results return the fallback observable unchanged.
            default: {
                Observable observable = (Observable) this.first;
                Ref.ObjectRef profile = (Ref.ObjectRef) this.second;
                List profileResults = (List) obj;
                AppUtils.checkParameter(profile, "$profile");
                AppUtils.checkValue(profileResults, "profileResults");
                ProfileRealm profileRealm = (ProfileRealm) ListUtils.firstOrNull(profileResults);
                if (profileRealm != null) {
                    profile.element = profileRealm;
                    observable = new JustSingle<>(profileRealm);
                }
                return observable;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            // Progress sets phase 11 and the new value. It is emitted only while the task is not
            // completed, so nothing follows completion.
            case 7: {
                UnitDownloadTask unitDownloadTask = (UnitDownloadTask) this.first;
                Emitter emitter = (FlowableEmitter) this.second;
                Integer progress = (Integer) obj;
                AppUtils.checkParameter(unitDownloadTask, "this$0");
                AppUtils.checkParameter(emitter, "$emitter");
                unitDownloadTask.state.setPhase(11);
                DownloadProgress downloadProgress = unitDownloadTask.state;
                AppUtils.checkValue(progress, "progress");
                downloadProgress.setProgress(progress);
                if (!unitDownloadTask.completed) {
                    emitter.onNext(unitDownloadTask.state);
                }
                return;
            }
            // The error itself is dropped, and the downloader moves on using the same emitter.
            default: {
                HtmlUnitDownloader htmlUnitDownloader = (HtmlUnitDownloader) this.first;
                io.reactivex.FlowableEmitter emitter = (io.reactivex.FlowableEmitter) this.second;
                Throwable error = (Throwable) obj;
                AppUtils.checkParameter(htmlUnitDownloader, "this$0");
                AppUtils.checkParameter(emitter, "$emitter");
                htmlUnitDownloader.advance(emitter);
                return;
            }
        }
    }

    @Override
    public void dispatch(Object obj) {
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
            case 3: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                DecoderStats decoderStats = (DecoderStats) this.second;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                analyticsListener.onVideoEnabled(eventTime, decoderStats);
                // The generic decoder-enabled call follows the video one and passes type 2.
                analyticsListener.onDecoderEnabled(eventTime, 2, decoderStats);
                return;
            }
            default: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                TrackSelectionSettings trackSelectionSettings = (TrackSelectionSettings) this.second;
                ((AnalyticsListener) obj).onTrackSelectionSettingsChanged(eventTime, trackSelectionSettings);
                return;
            }
        }
    }

    /**
     * Comment loading runs through CommonUtils.execute. The emitter goes to the action, which must
     * signal the result.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) {
        RealmCommentStore realmCommentStore = (RealmCommentStore) this.first;
        DownloadContext downloadContext = (DownloadContext) this.second;
        AppUtils.checkParameter(realmCommentStore, "this$0");
        AppUtils.checkParameter(downloadContext, "$context");
        CommonUtils.execute(new LoadCommentsAction(realmCommentStore, downloadContext, emitter));
    }
}
