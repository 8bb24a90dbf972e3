package app.quiz2;

import java.util.List;

import app.content.ContentTypes;
import app.download.DownloadProgress;
import app.download.DownloadState;
import app.download.DownloadThrowable;
import app.download2.UnitDownloadTask;
import app.util2.Base64Utils;

import course.model.ContentType;
import course.model.Course;

import unit.UnitContent;
import unit.UnsupportedUnitReason;

import androidx.fragment.app.r0_2;

/**
 * The constructor decides the role. Built with a data string, h emits vimeo content. Built with a
 * download task, b receives resolved content and starts or fails the download. The fields are
 * shared between roles, so the casts depend on which constructor built the instance.
 */
public final class UnitContentSource implements kl.l_2, ol.e_2 {
    public final Object payload;
    public final Object unit;
    public final Object emitter;

    /**
     * owner is stored in emitter and html in unit, and h reads them back in that arrangement.
     */
    public UnitContentSource(String data, VimeoVideoLoader owner, String html) {
        this.payload = data;
        this.emitter = owner;
        this.unit = html;
    }

    public UnitContentSource(UnitDownloadTask unitDownloadTask, Course currentUnit, kl.e_2 progressEmitter) {
        this.payload = unitDownloadTask;
        this.unit = currentUnit;
        this.emitter = progressEmitter;
    }

    @Override
    public void b(Object value) {
        UnitDownloadTask unitDownloadTask = (UnitDownloadTask) this.payload;
        Course currentUnit = (Course) this.unit;
        kl.e_2 progressEmitter = (kl.e_2) this.emitter;
        UnitContent unitContent = (UnitContent) value;
        x2.g_2.l(unitDownloadTask, "this$0");
        x2.g_2.l(currentUnit, "$currentUnit");
        x2.g_2.l(progressEmitter, "$emitter");
        // readOnly and unitContent are set before any branch, so they hold even when the download
        // fails.
        unitDownloadTask.readOnly = true;
        unitDownloadTask.unitContent = unitContent;
        String url = unitContent.url;
        List<UnsupportedUnitReason> reasons = unitContent.extraInfo;
        if (url != null && !(url.length() == 0)) {
            DownloadState state = unitDownloadTask.state;
            // The old url is kept in previousUrl when the new one is stored.
            String previousUrl = state.downloadUrl;
            state.downloadUrl = url;
            state.previousUrl = previousUrl;
            // Progress state is pushed only for a task that has not completed.
            if (!unitDownloadTask.completed) {
                progressEmitter.b(unitDownloadTask.state);
            }
            unitDownloadTask.beginDownload(progressEmitter, url);
        } else if ((ContentTypes.getContentType(currentUnit) == ContentType.scorm || ContentTypes.getContentType(currentUnit) == ContentType.document) && !reasons.contains(UnsupportedUnitReason.DOCUMENT_UNIT_THAT_CANNOT_BE_VIEWED_ON_ANDROID)) {
            unitDownloadTask.state.setPhase(10);
            DownloadProgress.InstallingState installingState = DownloadProgress.InstallingState.INSTANCE;
            unitDownloadTask.fail(progressEmitter, new DownloadThrowable(installingState));
        } else if (ContentTypes.getContentType(currentUnit) == ContentType.vimeo) {
            unitDownloadTask.state.setPhase(10);
            DownloadProgress.RemovedState removedState = DownloadProgress.RemovedState.INSTANCE;
            unitDownloadTask.fail(progressEmitter, new DownloadThrowable(removedState));
        } else {
            if (!unitDownloadTask.completed) {
                progressEmitter.b(unitDownloadTask.state);
            }
            unitDownloadTask.download(progressEmitter);
        }
    }

    @Override
    public void h(kl.k_2 emitter) {
        String data = (String) this.payload;
        VimeoVideoLoader vimeoVideoLoader = (VimeoVideoLoader) this.emitter;
        String html = (String) this.unit;
        x2.g_2.l(data, "$data");
        x2.g_2.l(vimeoVideoLoader, "this$0");
        String source = Base64Utils.extractGroup(data, "src\\s*=\\s*\\\\?[\"'](.+?)\\\\?[\"']", 1, x2.g_2.h0(new up.i_2[]{up.i_2.IGNORE_CASE, up.i_2.DOT_MATCHES_ALL}), 1, 0, 16);
        // A missing src is treated like an empty one: an empty UnitContent is emitted and the
        // stream completes without a lookup.
        if (source == null) {
            source = "";
        }
        if (source.length() == 0) {
            UnitContent content = new UnitContent(null, null, null, 6);
            emitter.b(content);
            emitter.onComplete();
            return;
        }
        String normalizeVideoUrl = vimeoVideoLoader.normalizeVideoUrl(source);
        String tag = vimeoVideoLoader.networkParameters.getTag();
        // The same network tag is passed to the lookup and to VimeoLookupCallback.
        r0_2.n.C(normalizeVideoUrl, tag, new VimeoLookupCallback(html, vimeoVideoLoader, tag, emitter));
    }
}
