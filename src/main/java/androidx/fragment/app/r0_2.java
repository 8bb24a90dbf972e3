// R8's name for a class of the project's helpers that it filed under androidx.fragment.app, as the merged classes call it; each member points at the project's function.
package androidx.fragment.app;

import course.model.Assignment;
import unit2.UnitLoadMappersKt;

public final class r0_2 {
    private r0_2() {
    }

    /** Whether the unit's content is fully on the device. */
    public static boolean S(Assignment download) {
        return UnitLoadMappersKt.isDownloaded(download);
    }
}
