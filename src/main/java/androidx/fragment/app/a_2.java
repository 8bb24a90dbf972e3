// R8's name for the unit list's download-phase check as UnitsAdapter calls it; the member passes through.
package androidx.fragment.app;

import app.course.ui.UnitStateRowsKt;

public final class a_2 {
    private a_2() {
    }

    public static boolean a(int type) {
        return UnitStateRowsKt.isDownloadActive(type);
    }
}
