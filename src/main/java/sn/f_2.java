// R8's name for kotlin.io.CloseableKt, with the project's clock merged into it, as the merged classes call it; each member passes through.
package sn;

import java.io.Closeable;

import app.time.TimeKt;
import kotlin.io.CloseableKt;

public final class f_2 {
    private f_2() {
    }

    public static void A(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** The current time in whole seconds. */
    public static int V() {
        return TimeKt.currentTimeSeconds();
    }
}
