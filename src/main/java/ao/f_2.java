// R8's name for kotlin.io.FilesKt (its path utilities) as the merged classes call it; each member passes through.
package ao;

import java.io.File;

import kotlin.io.FilesKt;

public final class f_2 {
    private f_2() {
    }

    public static File k(File parent, String relative) {
        return FilesKt.resolve(parent, relative);
    }
}
