// R8's name for com.google.android.exoplayer2.text.Cue as the merged classes call it (its bundle keys); each member passes through.
package z2;

import com.google.android.exoplayer2.util.Util;

public final class a_2 {
    private a_2() {
    }

    /** The bundle key of a Cue field: its number in base 36. */
    public static String c(int field) {
        return Util.intToStringMaxRadix(field);
    }
}
