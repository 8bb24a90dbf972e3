/*
 * Wraps an Android metrics log session id in a holder so the class can be used below SDK 31, where
 * LogSessionId is unavailable. On those older SDKs instances have no holder; from 31 on, the
 * holder carries the id, and SessionHolder.EMPTY holds LOG_SESSION_ID_NONE.
 */
package app.callbacks2;

import android.media.metrics.LogSessionId;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.Objects;

public final class MediaMetricsSession {
    public final SessionHolder holder;

    static {
        if (Util.SDK_INT < 31) {
            new MediaMetricsSession();
        } else {
            // Loads the holder class so its shared instance is created.
            SessionHolder unset = SessionHolder.EMPTY;
        }
    }

    public MediaMetricsSession(LogSessionId sessionId) {
        SessionHolder sessionHolder = new SessionHolder(sessionId);
        this.holder = sessionHolder;
    }

    /**
     * Throws NullPointerException on an instance built by the no-argument constructor, because its
     * holder is null.
     */
    public LogSessionId getSessionId() {
        SessionHolder holder = this.holder;
        Objects.requireNonNull(holder);
        return holder.sessionId;
    }

    /**
     * Valid only below SDK 31; checkState fails otherwise.
     */
    public MediaMetricsSession() {
        this.holder = null;
        Assertions.checkState(Util.SDK_INT < 31);
    }

    public static final class SessionHolder {
        public static final SessionHolder EMPTY = new SessionHolder(LogSessionId.LOG_SESSION_ID_NONE);
        public final LogSessionId sessionId;

        public SessionHolder(LogSessionId logSessionId) {
            this.sessionId = logSessionId;
        }
    }
}
