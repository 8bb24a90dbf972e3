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
// The download task's role (the second constructor and b) is in UnitContentSourceLeftOut, out of the build.
public final class UnitContentSource implements kl.l_2 {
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

    @Override
    public void h(kl.k_2 emitter) {
        String data = (String) this.payload;
        VimeoVideoLoader vimeoVideoLoader = (VimeoVideoLoader) this.emitter;
        String html = (String) this.unit;
        x2.g_2.l(data, "$data");
        x2.g_2.l(vimeoVideoLoader, "this$0");
        String source = Base64Utils.extractGroup(data, "src\\s*=\\s*\\\\?[\"'](.+?)\\\\?[\"']", 1, x2.g_2.h0(new kotlin.text.RegexOption[]{kotlin.text.RegexOption.IGNORE_CASE, kotlin.text.RegexOption.DOT_MATCHES_ALL}), 1, 0, 16);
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
