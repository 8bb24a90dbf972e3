/*
 * Static wrappers that forward the player's argument and state checks to ExoPlayer's Assertions,
 * which throw when the condition is false.
 */
package playback;

import com.google.android.exoplayer2.util.Assertions;

/** The player's argument and state checks (IllegalArgumentException / IllegalStateException). */
public final class Guards {
    private Guards() {
    }

    /**
     * A false expression throws IllegalArgumentException carrying the message; a true one returns
     * without effect.
     */
    public static void requireArgument(boolean expression, Object message) {
        Assertions.checkArgument(expression, message);
    }

    public static void requireState(boolean expression) {
        Assertions.checkState(expression);
    }
}
