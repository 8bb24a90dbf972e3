// R8's name for kotlin.io.FilesKt, kotlin.collections.MapsKt and kotlin.ranges.RangesKt as the merged classes call them; each member passes through (the ones ending in a mask are Kotlin's default-argument forms).
package o4;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

public final class e_2 {
    private e_2() {
    }

    public static <K, V> Map<K, V> W(Pair<? extends K, ? extends V> pair) {
        return MapsKt.mapOf(pair);
    }

    public static String Z(File file, Charset charset, int mask) {
        if ((mask & 1) != 0) {
            charset = Charsets.UTF_8;
        }
        return FilesKt.readText(file, charset);
    }

    public static IntRange o0(int from, int until) {
        return RangesKt.until(from, until);
    }

    public static void q0(File file, String text, Charset charset, int mask) {
        if ((mask & 2) != 0) {
            charset = Charsets.UTF_8;
        }
        FilesKt.writeText(file, text, charset);
    }
}
