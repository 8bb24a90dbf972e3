/*
 * Maps an emitted value according to kind, using two captured fields whose types depend on kind.
 * Kind 6 checks a file chosen for an attachment upload against the size limit and the allowed MIME
 * types from the emitted configuration. On the first failed check it pushes an UploadStatus.Failed
 * onto the upload's state subject and returns false. Any other kind takes an emitted list of
 * profile results and returns either a JustSingle of its first profile, also stored in the shared
 * reference, or the captured Observable unchanged.
 */
package app.callbacks2;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import app.upload.AttachmentUpload;
import app.upload.api.UploadError;
import app.upload.api.UploadStatus;
import app.util.MiscUtils;
import app.util4.AppUtils;
import collections.ListUtils;
import functions.Transformer;
import functions.ValueMapper;
import app.user.realm.ProfileRealm;
import io.reactivex.rxjava3.core.Observable;
import kotlin.jvm.internal.Ref;
import singles.JustSingle;
import app.course.model.EventInfo;

/**
 * Several callbacks chosen by kind. In apply, kinds 5 and 6 have branches and every other kind
 * loads a profile. In accept, kind 7 reports progress and every other kind handles an error.
 * dispatch handles kinds 0 to 3 and a default. subscribe ignores kind.
 * Kind 5, accept, dispatch and subscribe, which nothing creates, stand in ProfileCallbackDispatcherLeftOut
 * (left out of the build).
 */
public final class ProfileCallbackDispatcher implements Transformer, ValueMapper {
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
                // An empty MIME type skips the type check, so such a file is accepted.
                if (mimeType.length() > 0) {
                    hasMimeType = true;
                }
                // The check looks at the map's values, not its keys, so the MIME types must be
                // stored as values.
                if (hasMimeType && !allowedTypes.containsValue(mimeType)) {
                    attachmentUpload.getStateSubject().onNext(new UploadStatus.Failed(UploadError.UnsupportedExtension.INSTANCE));
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            }
            default: {
                Observable observable = (Observable) this.first;
                Ref.ObjectRef profile = (Ref.ObjectRef) this.second;
                List profileResults = (List) obj;
                AppUtils.checkParameter(profile, "$profile");
                AppUtils.checkValue(profileResults, "profileResults");
                // With an empty result list, the shared reference is left as it was and the
                // captured Observable is returned as the fallback.
                ProfileRealm profileRealm = (ProfileRealm) ListUtils.firstOrNull(profileResults);
                if (profileRealm != null) {
                    // Writing into the ObjectRef lets the enclosing code read the loaded profile
                    // after this mapping has run.
                    profile.element = profileRealm;
                    observable = new JustSingle<>(profileRealm);
                }
                return observable;
            }
        }
    }
}
