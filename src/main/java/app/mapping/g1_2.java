// R8's name for com.google.android.exoplayer2.MediaItem as the merged classes call it (its clipping configuration's bundle keys); each member passes through.
package app.mapping;

import com.google.android.exoplayer2.util.Util;

public final class g1_2 {
    private g1_2() {
    }

    /** MediaItem.ClippingConfiguration. */
    public static final class d_2 {
        private d_2() {
        }

        /** The bundle key of a clipping field: its number in base 36. */
        public static String b(int field) {
            return Util.intToStringMaxRadix(field);
        }
    }
}
