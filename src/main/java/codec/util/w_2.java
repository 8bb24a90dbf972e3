// R8's name for ExoPlayer's com.google.android.exoplayer2.util.Assertions, as the merged classes call it; each member passes through.
package codec.util;

import com.google.android.exoplayer2.util.Assertions;

public final class w_2 {
    private w_2() {
    }

    public static void a(boolean expression) {
        Assertions.checkArgument(expression);
    }
}
