package codec.util;

/** ExoPlayer's Util as the merged classes call it; each member is the library's. */
public final class Util {
    private Util() {
    }

    public static int ceilDivide(int numerator, int denominator) {
        return com.google.android.exoplayer2.util.Util.ceilDivide(numerator, denominator);
    }
}
