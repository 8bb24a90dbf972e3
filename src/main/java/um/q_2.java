// R8's name for kotlin.collections.EmptyList as the merged classes read it; the field is the shared empty list.
package um;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class q_2 {
    public static final List j = CollectionsKt.emptyList();

    private q_2() {
    }
}
