package playback;

import android.os.Looper;
import com.google.android.exoplayer2.util.Util;

/** Player helpers: the looper a player is built on, and time unit changes. */
public final class MediaUtil {
    private MediaUtil() {
    }

    /** The calling thread's looper, or the main looper when the thread has none. */
    public static Looper currentLooper() {
        return Util.getCurrentOrMainLooper();
    }

    public static long msToUs(long timeMs) {
        return Util.msToUs(timeMs);
    }
}
