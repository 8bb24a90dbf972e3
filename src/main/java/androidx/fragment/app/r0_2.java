// R8's name for a class of the project's helpers that it filed under androidx.fragment.app, as the merged classes call it; each member points at the project's function.
package androidx.fragment.app;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson;
import course.model.AnswerConversionsKt;
import course.model.AnswerEntry;
import course.model.Assignment;
import unit2.UnitLoadMappersKt;

public final class r0_2 {
    private r0_2() {
    }

    /** Whether the unit's content is fully on the device. */
    public static boolean S(Assignment download) {
        return UnitLoadMappersKt.isDownloaded(download);
    }

    /** The view with the given id under root, or null (a view binding's lookup). */
    public static <T extends View> T E(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    /** The answer in the form the server takes (its optional argument left at its default). */
    public static AnswerJson w0(AnswerEntry answer, Object unused, int defaults) {
        return AnswerConversionsKt.toAnswerJson(answer);
    }

    /** The video host's config lookup (app.vimeo.VimeoExtractor), as the merged classes reach it. */
    public static final VideoLookup n = new VideoLookup();

    public static final class VideoLookup {
        private VideoLookup() {
        }

        /** Looks up the player config of the video at url (referer sent as the Referer) and hands it to listener. */
        public void C(String url, String referer, kotlin.jvm.functions.Function2<? super app.vimeo.VimeoConfig, ? super Throwable, kotlin.Unit> listener) {
            app.vimeo.VimeoExtractor.INSTANCE.fetchVideoWithUrl(url, referer, listener);
        }
    }
}
